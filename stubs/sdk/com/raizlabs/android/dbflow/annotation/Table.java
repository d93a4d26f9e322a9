package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for DBFlow's table annotation: the database a model belongs to, its table name (the
 * class's simple name when empty) and what an insert or update does on a clash of keys.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    Class<?> database();

    String name() default "";

    ConflictAction insertConflict() default ConflictAction.NONE;

    ConflictAction updateConflict() default ConflictAction.NONE;
}
