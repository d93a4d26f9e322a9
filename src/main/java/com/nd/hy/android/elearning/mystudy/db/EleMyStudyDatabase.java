/*
 * Declares the DBFlow database that my-study tables such as my_study_status_count_vo attach to,
 * giving its name and schema version through @Database.
 */
package com.nd.hy.android.elearning.mystudy.db;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * Class: EleMyStudyDatabase
 * <p/>
 * Description: 我的学习数据库
 */
@Database(name = EleMyStudyDatabase.NAME, version = EleMyStudyDatabase.NEW_DB_VERSION_CODE)
public class EleMyStudyDatabase {
    public static final String NAME = "MyStudyDatabase";

    @Deprecated
    public static final int VERSION = 3122;  // 老版本 version

    /**
     * Only this constant feeds the annotation's version; VERSION is not read by it.
     */
    public static final int NEW_DB_VERSION_CODE = 5510;
}
