package com.nd.android.sdp.im_plugin.chat_activity_skin.model;

import java.util.List;

/** A set of chat backgrounds, in the order of the storage slots. */
public class SkinList {
    public List<SkinItem> items;

    @Override
    public boolean equals(Object o) {
        return o instanceof SkinList && (items == null ? ((SkinList) o).items == null : items.equals(((SkinList) o).items));
    }

    @Override
    public int hashCode() {
        return items == null ? 0 : items.hashCode();
    }
}
