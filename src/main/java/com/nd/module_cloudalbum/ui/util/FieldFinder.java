package com.nd.module_cloudalbum.ui.util;

import java.lang.reflect.Field;

public class FieldFinder {
    /**
     * Finds a declared field by name in the class of the instance or one of its superclasses.
     */
    public static Field findField(Object instance, String fieldName) {
        // find the original field
        Field originField = null;

        // search field in entire hierarchy
        Class<?> current = instance.getClass();
        // getDeclaredField only sees fields declared on that exact class, so superclasses are
        // walked up to, but not including, Object. The nearest declaration wins, and null means no
        // match.
        while (current != Object.class) { // need to loop to get inherited
                                          // fields too
            try {
                originField = current.getDeclaredField(fieldName);
                break;
            } catch (NoSuchFieldException e) {
                // do nothing then
            }
            current = current.getSuperclass();
        }
        return originField;
    }
}
