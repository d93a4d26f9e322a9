/*
 * Defines the view and presenter pair for the PK records screen. The presenter loads the user's
 * statistics and pages of records, then drives the view through its loading, refreshing, empty,
 * error and list-bottom states.
 */
package com.nd.ele.android.exp.main.vp.records;

import android.content.Context;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.PkRecord;
import com.nd.ele.android.exp.data.model.PkUser;

import java.util.List;

public interface RecordsContract {
    /**
     * Implemented by RecordsFragment: showNewestPkRecords replaces the list, while
     * showMorePkRecords appends to it. setRecyclerViewBottomState forwards its int unchanged to
     * the load-more helper.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 获取当前展现的item总数
         */
        int getItemCount();

        /**
         * 根据传入值设置emptyView是否展示
         */
        void setEmptyViewVisible(boolean visible);

        /**
         * 根据传入值设置加载状态
         */
        void setLoadingIndicator(boolean isLoading);

        /**
         * 设置recyclerView底部显示状态
         */
        void setRecyclerViewBottomState(int state);

        /**
         * 根据传入值设置刷新状态
         */
        void setRefreshing(boolean isRefreshing);

        /**
         * 根据传入值显示错误
         */
        void showErrorIndicator(String message);

        /**
         * 显示更多pk记录
         */
        void showMorePkRecords(List<PkRecord> records);

        /**
         * 显示最新的pk记录
         */
        void showNewestPkRecords(List<PkRecord> records);

        /**
         * 展示对战者基本信息统计
         */
        void showPersonInfo(PkUser user);
    }

    /**
     * Implemented by RecordsPresenter, which is created in RecordsFragment.afterCreate. The
     * inherited start() is called there, again on retry after an error, and in onStart after an
     * interrupted load.
     */
    interface Presenter extends BasePresenter {

        /**
         * 加载更多数据
         */
        void loadMoreData();

        /**
         * 加载最新数据
         */
        void loadNewestData();

        /**
         * 获取统计者基本信息统计
         */
        void loadUserData();

        /**
         * 查看每条数据详情
         */
        void viewPkItemDetail(Context context, ClickedItemInfo info);
    }
}
