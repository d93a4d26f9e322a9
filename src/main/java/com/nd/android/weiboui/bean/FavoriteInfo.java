package com.nd.android.weiboui.bean;

import java.io.Serializable;

/**
 * A post's favourite state: its record at the favourites component, whether the user keeps it,
 * and how many users do.
 */
public class FavoriteInfo implements Serializable {
    private long favId;
    private boolean favorite;
    private long count;

    public long getFavId() {
        return favId;
    }

    public void setFavId(long favId) {
        this.favId = favId;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setIsFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }
}
