package com.nd.module_emotionmall.common;

import java.lang.reflect.Method;

/** Finds a method, public or not, on the object's class or its superclasses. */
public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    public static Method getMethod(Object target, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                return type.getDeclaredMethod(name, parameterTypes);
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException(name);
    }
}
