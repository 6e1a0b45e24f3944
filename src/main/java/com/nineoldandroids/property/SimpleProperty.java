package com.nineoldandroids.property;

import java.lang.reflect.Method;

/** A property read through its getter, get&lt;Name&gt;() or is&lt;Name&gt;(), on the holder class. */
class SimpleProperty<T, V> extends Property<T, V> {
    private final Method getter;

    SimpleProperty(Class<T> holder, Class<V> type, String name) {
        super(type, name);
        String suffix = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        Method found;
        try {
            found = holder.getMethod("get" + suffix);
        } catch (NoSuchMethodException e) {
            try {
                found = holder.getMethod("is" + suffix);
            } catch (NoSuchMethodException e2) {
                throw new IllegalArgumentException("No getter for property " + name + " on " + holder.getName());
            }
        }
        getter = found;
    }

    @Override
    @SuppressWarnings("unchecked")
    public V getValue(T object) {
        try {
            return (V) getter.invoke(object);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read property " + getName(), e);
        }
    }
}
