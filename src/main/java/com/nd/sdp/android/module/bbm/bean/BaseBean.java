/*
 * Serializable base extended raw by the other response beans, adding count, page, size and items.
 */
package com.nd.sdp.android.module.bbm.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseBean<T> implements Serializable{

    public int count;
    public ArrayList<T> items;
    public int page;
    public int size;
}
