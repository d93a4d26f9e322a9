package com.nd.hy.android.elearning.mystudy.view.mystudy;

/** What the my-study lists tell their page: the footer asks for the next page. */
public interface EleStudyMineOnClickListener {
    void onBottomLoadMoreClick();
}
