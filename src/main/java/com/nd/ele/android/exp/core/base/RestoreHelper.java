/*
 * Walks from the target's own class up toward top, leaving out top and its ancestors, and writes
 * each @Restore field whose key is present in the bundle.
 */
package com.nd.ele.android.exp.core.base;

import android.os.Bundle;

import com.nd.hy.android.commons.data.Restore;

import java.lang.reflect.Field;

/** Fills the {@link Restore} fields of a screen from its arguments or its intent's extras. */
final class RestoreHelper {

    private RestoreHelper() {
    }

    static void restore(Object target, Class<?> top, Bundle args) {
        if (args == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null && c != top; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Restore restore = field.getAnnotation(Restore.class);
                // A missing key leaves the field's value as it was.
                if (restore == null || !args.containsKey(restore.value())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    // A value of the wrong type makes field.set throw an IllegalArgumentException,
                    // which is not caught here.
                    field.set(target, args.get(restore.value()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
