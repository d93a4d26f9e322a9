/*
 * Keyword bean with id, name, type and a hot value.
 */
package com.nd.sdp.android.module.bbm.bean;

public class Keyword extends BaseBean{

    public long keyword_id;
    public int hot;
    public String name;
    public int type;

}
