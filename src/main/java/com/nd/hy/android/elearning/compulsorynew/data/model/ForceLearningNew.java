/*
 * Declares the DBFlow database that the tables here name as theirs; NAME and VERSION are read
 * through the @Database annotation.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.raizlabs.android.dbflow.annotation.Database;

/** The compulsory-course database that CompulsoryBase_Provider serves. */
@Database(name = ForceLearningNew.NAME, version = ForceLearningNew.VERSION)
public class ForceLearningNew {
    public static final String NAME = "ForceLearningNew";

    public static final int VERSION = 1;
}
