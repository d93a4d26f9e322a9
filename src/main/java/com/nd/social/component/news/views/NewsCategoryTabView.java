/*
 * Builds a vertical layout with two horizontally scrolling label rows above a frame that shows one
 * page at a time, and keeps the shown tab index and the chosen category in step with them.
 * setClassifications fills the tab row and ends in selectTab, which recolours the tabs, swaps the
 * page, rebuilds the category row and reports the chosen category. Tab and chip clicks go back
 * through the same path. The page array is indexed like the classification list, so index i must
 * hold the page of classification i. The list needs at least one entry, because selectTab(0, …) is
 * always reached, and listeners set after setClassifications miss its first report.
 */
package com.nd.social.component.news.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.social.newssdk.bean.CategoryInfo;
import com.nd.social.newssdk.bean.ClassificationInfo;

import java.util.List;

/**
 * The news list's tabs: a row with one tab per classification, under it a row with the
 * categories of the chosen classification, and the chosen classification's web view. Choosing a
 * tab shows its web view and chooses a category in it (the unread one, else the first); choosing
 * a category tells the category listener, which loads that category's list into the web view.
 */
public class NewsCategoryTabView extends LinearLayout {
    /**
     * Text colour of the chosen tab and the chosen category chip; every other label is dark grey.
     */
    private static final int SELECTED = Color.rgb(0x1E, 0x5A, 0xA8);

    /** Told which tab is shown: the first (primary) or another. */
    public interface OnViewPagerChangeListener {
        void onOtherPageSelected(int position);

        void onPrimaryPageSelected(int position);
    }

    /** Told the category chosen, with the name of its classification. */
    public interface OnCategoryChooseListener {
        /**
         * cateInfo is null when the classification's category list is null or empty.
         */
        void onChooseClassification(String classificationName, CategoryInfo cateInfo);
    }

    private final LinearLayout mTabs;
    private final LinearLayout mCategories;
    private final FrameLayout mPage;
    private List<ClassificationInfo> mClassifications;
    private NewsPullRefreshView[] mFreshViews;
    /**
     * -1 means no tab is shown yet, and getCurrentPageView returns null until then.
     */
    private int mCurrent = -1;
    /**
     * The category last reported to the listener; selectCategory compares its id to skip a
     * repeated choice.
     */
    private CategoryInfo mCurrentCategory;
    private OnViewPagerChangeListener mPagerListener;
    private OnCategoryChooseListener mCategoryListener;

    public NewsCategoryTabView(Context context) {
        this(context, null);
    }

    public NewsCategoryTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTabs = new LinearLayout(context);
        HorizontalScrollView tabScroll = new HorizontalScrollView(context);
        tabScroll.addView(mTabs);
        addView(tabScroll);
        mCategories = new LinearLayout(context);
        HorizontalScrollView categoryScroll = new HorizontalScrollView(context);
        categoryScroll.addView(mCategories);
        addView(categoryScroll);
        mPage = new FrameLayout(context);
        // Zero height with weight 1 makes the page frame take all the height left under the two
        // label rows.
        addView(mPage, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setOnViewPagerChangeListener(OnViewPagerChangeListener listener) {
        mPagerListener = listener;
    }

    public void setOnCategoryChooseListener(OnCategoryChooseListener listener) {
        mCategoryListener = listener;
    }

    /**
     * Shows the classifications as tabs, each with its web view, and opens the tab holding
     * the unread category (else the first).
     */
    public void setClassifications(List<ClassificationInfo> classifications, NewsPullRefreshView[] freshViews,
                                   String unreadCategoryId) {
        mClassifications = classifications;
        mFreshViews = freshViews;
        mTabs.removeAllViews();
        // Resetting the index makes the selectTab below always swap in a page, even when the same
        // index was shown before.
        mCurrent = -1;
        int open = 0;
        for (int i = 0; i < classifications.size(); i++) {
            final int position = i;
            TextView tab = label(classifications.get(i).getName());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tab click passes no category id, so the tab opens on its first category.
                    selectTab(position, null);
                }
            });
            mTabs.addView(tab);
            // The open index is overwritten on each match, so when two tabs hold the unread id the
            // last one opens; a null id or no match leaves tab 0.
            if (find(i, unreadCategoryId) != null) {
                open = i;
            }
        }
        selectTab(open, unreadCategoryId);
    }

    /** Chooses that category, in whichever tab holds it; nothing when it is already chosen. */
    public void selectCategory(String categoryId) {
        // Nothing happens before setClassifications has run, or when the id equals the current
        // category's id.
        if (mClassifications == null || (mCurrentCategory != null && mCurrentCategory.getId().equals(categoryId))) {
            return;
        }
        // Tabs are searched in order, so here the first classification holding the id wins; an id
        // found in none is ignored.
        for (int i = 0; i < mClassifications.size(); i++) {
            if (find(i, categoryId) != null) {
                selectTab(i, categoryId);
                return;
            }
        }
    }

    public View getCurrentPageView() {
        // Null before any tab is shown or when no page array was given.
        return mFreshViews == null || mCurrent < 0 ? null : mFreshViews[mCurrent];
    }

    public Object getFreshViews() {
        return mFreshViews;
    }

    /**
     * Later clicks still rebuild the rows and can put a page back into the frame, but no listener
     * hears of them.
     */
    public void release() {
        mPage.removeAllViews();
        mPagerListener = null;
        mCategoryListener = null;
    }

    private void selectTab(int position, String categoryId) {
        // Choosing the tab already shown skips the recolouring, the page swap and the pager
        // report, but the category row is still rebuilt and the category is still reported.
        if (position != mCurrent) {
            mCurrent = position;
            for (int i = 0; i < mTabs.getChildCount(); i++) {
                ((TextView) mTabs.getChildAt(i)).setTextColor(i == position ? SELECTED : Color.DKGRAY);
                mTabs.getChildAt(i).setSelected(i == position);
            }
            mPage.removeAllViews();
            // A view can have only one parent, so the frame is emptied first; a page that already
            // sits in another parent would make addView throw.
            mPage.addView(mFreshViews[position]);
            if (mPagerListener != null) {
                if (position == 0) {
                    mPagerListener.onPrimaryPageSelected(position);
                } else {
                    mPagerListener.onOtherPageSelected(position);
                }
            }
        }
        final ClassificationInfo classification = mClassifications.get(position);
        mCategories.removeAllViews();
        List<CategoryInfo> categories = classification.getCategories();
        // The id is looked up only in this classification. For example, selectTab(2, "x") with "x"
        // absent from tab 2 picks tab 2's first category.
        CategoryInfo chosen = find(position, categoryId);
        if (chosen == null && categories != null && !categories.isEmpty()) {
            chosen = categories.get(0);
        }
        if (categories != null) {
            for (final CategoryInfo category : categories) {
                TextView chip = label(category.getName());
                // Chips are compared with chosen by object identity; chosen is taken from this
                // same list, so its own chip is the one marked.
                chip.setSelected(category == chosen);
                chip.setTextColor(category == chosen ? SELECTED : Color.DKGRAY);
                chip.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click on the chosen chip does nothing, because selectCategory skips
                        // it; any other chip runs selectTab again on the same tab, which rebuilds
                        // this row.
                        selectCategory(category.getId());
                    }
                });
                mCategories.addView(chip);
            }
        }
        // The category is stored before the listener runs, so a listener that calls selectCategory
        // with the same id returns at once.
        mCurrentCategory = chosen;
        if (mCategoryListener != null) {
            mCategoryListener.onChooseClassification(classification.getName(), chosen);
        }
    }

    /**
     * Returns the first category of that classification whose id equals categoryId, or null for a
     * null id, a null list or no match.
     */
    private CategoryInfo find(int position, String categoryId) {
        List<CategoryInfo> categories = mClassifications.get(position).getCategories();
        if (categoryId == null || categories == null) {
            return null;
        }
        for (CategoryInfo category : categories) {
            if (categoryId.equals(category.getId())) {
                return category;
            }
        }
        return null;
    }

    private TextView label(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        // These padding values are raw pixels and are not scaled for screen density.
        view.setPadding(24, 16, 24, 16);
        return view;
    }
}
