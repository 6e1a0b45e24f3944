package d;

/**
 * The answer to a location request as LocationContext.onResponse receives it; f() gives its body.
 * (The short names are the ones its callers use.)
 */
public class l<T> {
    private final T body;

    public l(T body) {
        this.body = body;
    }

    public T f() {
        return body;
    }
}
