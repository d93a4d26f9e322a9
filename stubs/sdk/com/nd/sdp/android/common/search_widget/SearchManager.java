package com.nd.sdp.android.common.search_widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor search widget's manager: the search providers by source code (their
 * owners register them), and the search screen that runs the chosen providers on a keyword.
 */
public enum SearchManager {
    INSTANCE;

    private final Map<String, Class<? extends ISearchProvider>> mProviders = new HashMap<String, Class<? extends ISearchProvider>>();

    public void registerSearchProvider(String sourceCode, Class<? extends ISearchProvider> providerClass) {
        mProviders.put(sourceCode, providerClass);
    }

    /** A new provider of that code, or null when no one registered it. */
    ISearchProvider createProvider(String sourceCode) {
        Class<? extends ISearchProvider> providerClass = mProviders.get(sourceCode);
        try {
            return providerClass == null ? null : providerClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the search screen over the providers of those codes, searching the keyword when given. */
    public void innerStartSearchActivity(Context context, List<String> sourceCodes, String keyword) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putStringArrayListExtra(SearchActivity.EXTRA_CODES, new ArrayList<String>(sourceCodes));
        intent.putExtra(SearchActivity.EXTRA_KEYWORD, keyword);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The codes of a comma-separated list. */
    static List<String> codes(String list) {
        List<String> codes = new ArrayList<String>();
        for (String code : TextUtils.isEmpty(list) ? new String[0] : list.split(",")) {
            codes.add(code.trim());
        }
        return codes;
    }
}
