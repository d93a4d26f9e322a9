package com.nd.hy.android.commons.util.language;

import android.util.SparseArray;

import java.io.Serializable;

/** Stand-in for the e-learning (hy) commons sparse array that can be kept in a bundle. */
public class SerialSparseArray<E> extends SparseArray<E> implements Serializable {
}
