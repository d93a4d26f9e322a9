package com.raizlabs.android.dbflow.structure;

/** Stand-in for DBFlow's model base class: a table's model (its adapter does the work). */
public class BaseModel {
}
