/*
 * Checks that Property.create maps a name to its bean getter, "width" to getWidth and "visible" to
 * isVisible, and returns the value boxed.
 */
package com.nineoldandroids.property;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A property made by Property.create reads through the holder's getter. */
public class PropertyTest {
    /**
     * Fixed getter values let each lookup be checked by exact value.
     */
    public static class Holder {
        public int getWidth() {
            return 42;
        }

        public boolean isVisible() {
            return true;
        }
    }

    @Test
    public void createReadsThroughTheGetter() {
        assertEquals(Integer.valueOf(42), Property.create(Holder.class, Integer.class, "width").getValue(new Holder()));
        assertEquals(Boolean.TRUE, Property.create(Holder.class, Boolean.class, "visible").getValue(new Holder()));
    }
}
