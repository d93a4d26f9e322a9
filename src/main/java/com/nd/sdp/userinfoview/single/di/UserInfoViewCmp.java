package com.nd.sdp.userinfoview.single.di;

import com.nd.ent.ILog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * The user-info view's object graph: one instance per type, put by the component that builds the
 * pipeline; inject fills a target's {@code @Inject} fields from it by their types.
 */
public class UserInfoViewCmp {
    private final Map<Class<?>, Object> mInstances = new HashMap<>();

    public <T> void put(Class<T> type, T instance) {
        mInstances.put(type, instance);
    }

    public <T> T get(Class<T> type) {
        return type.cast(mInstances.get(type));
    }

    public ILog iLog() {
        return get(ILog.class);
    }

    public void inject(Object target) {
        for (Class<?> type = target.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(Inject.class)) {
                    Object value = mInstances.get(field.getType());
                    if (value == null) {
                        throw new IllegalStateException("nothing to inject as " + field.getType().getName());
                    }
                    field.setAccessible(true);
                    try {
                        field.set(target, value);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
