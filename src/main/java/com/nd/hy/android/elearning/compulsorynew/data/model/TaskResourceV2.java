/*
 * Declares a separate DBFlow table in ForceLearningNew with the same columns as TaskResource; rows
 * are keyed by resourceId, and an insert with a stored resourceId replaces the earlier row.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;

/** A row of the TaskResourceV2 table of the compulsory-course database. */
@Table(database = ForceLearningNew.class, insertConflict = ConflictAction.REPLACE)
public class TaskResourceV2 {
    @PrimaryKey
    @Column
    String resourceId;

    @Column
    String taskId;

    @Column
    String title;

    @Column
    String type;

    @Column
    int status;
}
