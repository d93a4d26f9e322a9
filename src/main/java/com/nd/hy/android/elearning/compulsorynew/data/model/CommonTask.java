/*
 * DBFlow table of tasks keyed by taskId. With REPLACE as the insert conflict action, inserting a
 * task whose id already exists overwrites that row.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;

/** A row of the CommonTask table of the compulsory-course database. */
@Table(database = ForceLearningNew.class, insertConflict = ConflictAction.REPLACE)
public class CommonTask {
    @PrimaryKey
    @Column
    String taskId;

    @Column
    String title;

    @Column
    String endTime;

    @Column
    int status;
}
