/*
 * Abstract accessor for a named property holding a value of type V on objects of type T:
 * subclasses implement getValue, and create returns a SimpleProperty built from both classes and
 * the name.
 */
package com.nineoldandroids.property;


public abstract class Property<T, V> {

    private final String name;

    private final Class<V> valueType;



    public Property(Class<V> type, String name) {
        this.name = name;
        this.valueType =type;
    }

    public static<T, V> Property<T, V> create(Class<T> tClass, Class<V>vClass, String name) {
        return new SimpleProperty<T, V>(tClass,vClass,name);
    }

    /**
     * Writable subclasses must override this, because the default refuses every write and names
     * the property in the exception.
     */
    public void setValue(T object, V value){
        throw new UnsupportedOperationException("Property " + getName() + " is read-only");
    }

    public String getName() {
        return name;
    }

    public Class<V> getType() {
        return valueType;
    }

    public abstract V getValue(T object);


    public boolean isReadOnly() {
        return false;
    }
}
