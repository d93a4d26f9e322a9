package com.nd.weibo;

import com.nd.android.weiboui.bean.FavoriteInfo;

import java.util.HashMap;
import java.util.List;

import utils.CollectUtils;

/**
 * Posts' favourite records, asked of the favourites component (utils.CollectUtils) under the
 * business code of posts; a post it has no record of is not a favourite.
 */
public final class FavoriteProvider {
    public static final String BIZ_CODE = "MICROBLOG";

    private FavoriteProvider() {
    }

    public static FavoriteInfo getFavorite(String id) {
        CollectUtils.FavoriteInfo info = CollectUtils.getFavoriteInfo(BIZ_CODE, id);
        FavoriteInfo favorite = new FavoriteInfo();
        if (info != null) {
            favorite.setFavId(info.getFavId());
            favorite.setIsFavorite(info.isFavorite());
        }
        return favorite;
    }

    public static HashMap<String, FavoriteInfo> getFavoriteMap(List<String> ids) {
        HashMap<String, FavoriteInfo> map = new HashMap<>();
        for (String id : ids) {
            map.put(id, getFavorite(id));
        }
        return map;
    }
}
