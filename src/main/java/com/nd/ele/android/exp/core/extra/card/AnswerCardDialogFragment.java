/*
 * Shows the answer card as a full-screen dialog of tabs, each tab a ViewPager page holding a
 * sticky-header grid of quiz numbers. showDialog packs the ProblemContext and current position
 * into arguments that fill the @Restore fields. afterCreate then binds views, reads the section
 * list from ExpCacheManager and builds the tabs. Problem type 16 uses the error list. Type 16 and
 * type 17 get a single tab, and any other type gets all, done, undone and marked tabs built by
 * splitting each section. Tapping a number posts a change-position event and closes the dialog,
 * and the optional submit button posts a manual-submit event.
 */
package com.nd.ele.android.exp.core.extra.card;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.core.biz.base.ExpBizEventProvider;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题卡
 *
 */
public class AnswerCardDialogFragment extends BaseCoreDialogFragment  {

    /**
     * Tag under which showDialog adds the fragment to the FragmentManager.
     */
    public static final String TAG = "AnswerCardDialogFragment";

    private TabLayout mTlIndicator;
    private ViewPager mViewPager;

    private TextView mTvSubmit;

    private ExpComSimpleHeader mShHeader;

    /**
     * Source sections from the cache; may be null, in which case every tab is built from an empty
     * list.
     */
    private List<AnswerCardInfo> mAnswerCardInfoList;
    /**
     * One entry per ViewPager page, in tab order; AnswerCardPagerAdapter reads it for page count,
     * titles and grid content.
     */
    private List<AnswerCardTabInfo> mAnswerCardTabInfos;

    /**
     * Restored from the "quiz_current_position" argument and handed to every grid adapter to
     * highlight the current cell.
     */
    @Restore("quiz_current_position")
    private int mCurrentPosition;

    @Restore("problem_context")
    private ProblemContext mProblemContext;

    public AnswerCardDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Show answer card dialog.
     * @param fm            fm
     * @param problemContext 问题上下文
     * @param currentPosition 当前位置
     */
    public static void showDialog(FragmentManager fm,
                                  final ProblemContext problemContext,
                                  final int currentPosition) {
        // The builder defers creating the fragment until the dialog is shown. The argument keys
        // must match the @Restore names on the fields above.
        DialogUtils.safeShowDialogFragment(fm, new DialogUtils.IDialogBuilder<DialogFragment>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public DialogFragment build() {
                return (DialogFragment) FragmentBuilder.create(new AnswerCardDialogFragment())
                        .putSerializable("problem_context", problemContext)
                        .putSerializable("quiz_current_position", currentPosition)
                        .build();
            }
        }, TAG);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.EleExpRight;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_answer_card;
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run first, because initTabData and setupViewPager use the header,
        // indicator and pager it binds.
        initView();
        if (mProblemContext.getProblemType() == 16) {
            mAnswerCardInfoList = ExpCacheManager.getInstance().getErrorAnswerCardInfoList();
        } else {
            mAnswerCardInfoList = ExpCacheManager.getInstance().getAnswerCardInfoList();
        }
        initTabData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Style is set in onCreate so it applies before the dialog window is built; STYLE_NO_FRAME
        // with this theme gives the full-screen look.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.EleExpFullDialog);
    }

    /**
     * Each tab gets its own adapter over its own section list, all sharing the same context,
     * current position and click handler.
     */
    private AnswerCardAdapter getAnswerCardAdapter(List<AnswerCardInfo> answerCardInfo) {
        return new AnswerCardAdapter(getContext(), mProblemContext, mCurrentPosition, answerCardInfo, new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                handleItemClick(v);
            }
        });
    }

    private void handleItemClick(View view) {
        // The tag was set by the adapter's populateView. It is posted as the new position, and the
        // dialog closes so the chosen quiz is visible.
        int position = (Integer) view.getTag();
        ExpBizEventProvider.postChangePosition(position);
        dismiss();
    }

    private void handleSubmitClick() {
        ExpBizEventProvider.postManualSubmit();
    }

    /**
     * Single-tab layout: one tab holding every section under the given title, with an empty list
     * standing in for a null cache result.
     */
    private void initAnalyseAllTabData(int resId) {
        AnswerCardTabInfo temp;

        temp = new AnswerCardTabInfo(getString(resId), mAnswerCardInfoList == null ? new ArrayList<AnswerCardInfo>() : mAnswerCardInfoList);
        mAnswerCardTabInfos = new ArrayList<>();
        mAnswerCardTabInfos.add(temp);
    }

    /**
     * Builds four tabs: all, done, undone and marked. Each source section is split into per-tab
     * copies that keep its title and hold only the matching indexes. Sections with no match in a
     * tab are left out of that tab. For example, a section [0,1,2] where 0 is done and marked, 1
     * is not done and 2 has no answer gives done [0], undone [1,2] and marked [0].
     */
    private void initProblemTabData() {
        AnswerCardTabInfo temp;

        mAnswerCardTabInfos = new ArrayList<>();
        temp = new AnswerCardTabInfo(getString(R.string.ele_exp_core_card_tab_all), mAnswerCardInfoList == null ? new ArrayList<AnswerCardInfo>() : mAnswerCardInfoList);
        mAnswerCardTabInfos.add(temp);

        List<AnswerCardInfo> accessList = null;
        List<AnswerCardInfo> unAccessList = null;
        List<AnswerCardInfo> markList = null;

        for (AnswerCardInfo answerCardInfo : temp.getAnswerCardInfoList()) {
            List<Integer> accessIncludeList = new ArrayList<>();
            List<Integer> unaccessIncludeList = new ArrayList<>();
            List<Integer> markIncludeList = new ArrayList<>();


            List<Integer> indexes = answerCardInfo.getQuizIndexes();

            for (int index : indexes) {
                Answer answer = mProblemContext.getUserAnswerByIndex(index);

                // A quiz with no answer object counts as undone. Marking is checked independently,
                // so a marked quiz also appears in the done or undone tab.
                if (answer != null) {
                    if (answer.isDone()) {
                        accessIncludeList.add(index);
                    } else {
                        unaccessIncludeList.add(index);
                    }
                    Boolean isMark = (Boolean) answer.getSerialExpand("user_answer_mark");
                    if (isMark != null && isMark) {
                        markIncludeList.add(index);
                    }
                } else {
                    unaccessIncludeList.add(index);
                }
            }
            if (accessIncludeList.size() > 0) {
                AnswerCardInfo accessAnswerCardInfo = new AnswerCardInfo();
                accessAnswerCardInfo.setTitle(answerCardInfo.getTitle());
                accessAnswerCardInfo.setQuizIndexes(accessIncludeList);

                if (accessList == null) {
                    accessList = new ArrayList<>();
                }
                accessList.add(accessAnswerCardInfo);
            }

            if (unaccessIncludeList.size() > 0) {
                AnswerCardInfo unaccessAnswerCardInfo = new AnswerCardInfo();
                unaccessAnswerCardInfo.setTitle(answerCardInfo.getTitle());
                unaccessAnswerCardInfo.setQuizIndexes(unaccessIncludeList);

                if (unAccessList == null) {
                    unAccessList = new ArrayList<>();
                }
                unAccessList.add(unaccessAnswerCardInfo);

            }

            if (markIncludeList.size() > 0) {
                AnswerCardInfo unaccessAnswerCardInfo = new AnswerCardInfo();
                unaccessAnswerCardInfo.setTitle(answerCardInfo.getTitle());
                unaccessAnswerCardInfo.setQuizIndexes(markIncludeList);
                if (markList == null) {
                    markList = new ArrayList<>();
                }
                markList.add(unaccessAnswerCardInfo);

            }

        }


        // The done, undone and marked lists are created only when something matches, so null is
        // swapped for an empty list to keep a tab for each.
        temp = new AnswerCardTabInfo(getString(R.string.ele_exp_core_card_tab_done), accessList == null ? new ArrayList<AnswerCardInfo>() : accessList);
        mAnswerCardTabInfos.add(temp);
        temp = new AnswerCardTabInfo(getString(R.string.ele_exp_core_card_tab_undo), unAccessList == null ? new ArrayList<AnswerCardInfo>() : unAccessList);
        mAnswerCardTabInfos.add(temp);

        temp = new AnswerCardTabInfo(getString(R.string.ele_exp_core_card_tab_marked), markList == null ? new ArrayList<AnswerCardInfo>() : markList);
        mAnswerCardTabInfos.add(temp);
    }

    private void initTabData() {
        // Type 17 shows one "all" tab and type 16 one "error" tab; every other type gets the
        // four-tab split.
        if (mProblemContext.getProblemType() == 17) {
            initAnalyseAllTabData(R.string.ele_exp_core_card_tab_all);
        } else if (mProblemContext.getProblemType() == 16) {
            initAnalyseAllTabData(R.string.ele_exp_core_card_tab_error);
        } else {
            initProblemTabData();
        }

        // With one tab the indicator is hidden and the header shows that tab's name; otherwise the
        // header shows the answer-card title.
        if (mAnswerCardTabInfos.size() == 1) {
            mTlIndicator.setVisibility(View.GONE);
            mShHeader.setCenterText(mAnswerCardTabInfos.get(0).getTabName());
        } else {
            mShHeader.setCenterText(getString(R.string.ele_exp_core_answer_card));
        }

        setupViewPager();
    }


    private void initView() {
        mShHeader = findView(R.id.sh_header);
        mShHeader.getLeftView().setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                AnswerCardDialogFragment.this.dismiss();
            }
        });

        mTlIndicator = findView(R.id.tl_answer_card_indicator);
        mViewPager = findView(R.id.vp_answer_card);

        // The submit button is bound and shown only when showSubmit allows it. Otherwise mTvSubmit
        // stays null and the view keeps its layout visibility.
        if (showSubmit()) {
            mTvSubmit = (TextView) mRootView.findViewById(R.id.tv_submit);
            mTvSubmit.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    handleSubmitClick();
                }
            });
            mTvSubmit.setVisibility(View.VISIBLE);
        }
    }

    private void setupGrid(StickyGridHeadersGridView gridView, List<AnswerCardInfo> answerCardInfos) {
        // When the context reports no current quizzes, the grid gets no adapter and stays empty.
        if (mProblemContext.getCurrentQuizCount() > 0) {

            gridView.setAdapter(getAnswerCardAdapter(answerCardInfos));
        }
    }

    private void setupViewPager() {
        AnswerCardPagerAdapter adapter = new AnswerCardPagerAdapter();

        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Called after setAdapter so the TabLayout builds its tabs from the adapter's page titles.
        mTlIndicator.setupWithViewPager(mViewPager);
    }

    private boolean showSubmit() {
        // Submit is offered for normal response-type contexts and for problem type 3.
        return mProblemContext.isNormalResponseType() || mProblemContext.getProblemType() == 3;
    }

    /**
     * Builds a fresh grid page for each tab on demand. The page view itself is the key object,
     * which is why isViewFromObject compares by identity and destroyItem removes that same view.
     */
    private class AnswerCardPagerAdapter extends PagerAdapter {

        private AnswerCardPagerAdapter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getCount() {
            return mAnswerCardTabInfos.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mAnswerCardTabInfos.get(position).getTabName();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new layout and grid adapter are created every time a page is instantiated, so each
            // page reflects answer state as of that moment.
            View view = mInflater.inflate(R.layout.ele_exp_core_answer_card_grid, null);
            StickyGridHeadersGridView gridView = (StickyGridHeadersGridView) view.findViewById(R.id.gv_answer_card);

            setupGrid(gridView, mAnswerCardTabInfos.get(position).getAnswerCardInfoList());

            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }



}
