package com.nd.sdp.android.common.search_widget;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Stand-in for the vendor search widget's screen: a field (id android:edit), a Search button and
 * one scrolling list of the results of every provider (each row the provider's own view), in the order of their codes; a line says when nothing
 * was found or a search failed.
 */
public class SearchActivity extends Activity {
    static final String EXTRA_CODES = "search_source_codes";
    static final String EXTRA_KEYWORD = "search_keyword";

    private final List<ISearchProvider> mProviders = new ArrayList<ISearchProvider>();
    private final List<Subscription> mSearches = new ArrayList<Subscription>();
    private EditText mInput;
    private TextView mStatus;
    private LinearLayout mList;
    private int mFound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (String code : getIntent().getStringArrayListExtra(EXTRA_CODES)) {
            ISearchProvider provider = SearchManager.INSTANCE.createProvider(code);
            if (provider != null) {
                mProviders.add(provider);
            }
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mInput = new EditText(this);
        mInput.setId(android.R.id.edit);
        mInput.setHint("Search");
        Button go = new Button(this);
        go.setText("Search");
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(mInput.getText().toString().trim());
            }
        });
        mStatus = new TextView(this);
        mList = new LinearLayout(this);
        mList.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(mList);
        root.addView(mInput);
        root.addView(go);
        root.addView(mStatus);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        String keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        if (!TextUtils.isEmpty(keyword)) {
            mInput.setText(keyword);
            search(keyword);
        }
    }

    private void search(final String keyword) {
        for (Subscription search : mSearches) {
            search.unsubscribe();
        }
        mSearches.clear();
        mList.removeAllViews();
        mFound = 0;
        if (keyword.isEmpty()) {
            mStatus.setText("Type something to search");
            return;
        }
        mStatus.setText("Searching...");
        ISearchCondition condition = new ISearchCondition() {
            @Override
            public String getKeyword() {
                return keyword;
            }
        };
        for (final ISearchProvider provider : mProviders) {
            mSearches.add(((rx.Observable<List<?>>) provider.getSearchObservable(condition))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<List<?>>() {
                        @Override
                        public void call(List<?> results) {
                            for (Object result : results) {
                                RecyclerView.ViewHolder holder = provider.onCreateViewHolder(mList, provider.getItemViewType(result));
                                provider.onBindViewHolder(holder, result);
                                mList.addView(holder.itemView);
                            }
                            mFound += results.size();
                            mStatus.setText(mFound == 0 ? "Nothing found for " + keyword : "");
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable error) {
                            mStatus.setText("Search failed: " + error.getMessage());
                        }
                    }));
        }
    }

    @Override
    protected void onDestroy() {
        for (Subscription search : mSearches) {
            search.unsubscribe();
        }
        for (ISearchProvider provider : mProviders) {
            provider.onDestroy();
        }
        super.onDestroy();
    }
}
