package com.nd.ele.android.exp.period.vp.prepare;

import android.app.Activity;
import android.content.Context;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.period.PeriodicExamDetail;
import com.nd.ele.android.exp.period.common.type.ExamTimeZoneType;

/**
 * View and presenter pair for the prepare screen. PeriodPrepareFragment is the view and builds a
 * PeriodPreparePresenter with the exam id.
 */
public interface PeriodPrepareContract {

    interface View extends BaseView<Presenter> {

        /**
         * 获取 Activity
         *
         * @return Activity
         */
        Activity getActivity();

        /**
         * 获取 Context
         *
         * @return Context
         */
        Context getContext();

        /**
         * 获取报名入口容器 Id
         *
         * @return
         */
        int getEnrollContainerId();

        /**
         * 设置是否在恢复页面时刷新界面
         *
         * @param isRefreshByResume
         */
        void setIsRefreshByResume(boolean isRefreshByResume);

        /**
         * Fragment 是否加载
         *
         * @return true：加载
         */
        boolean isAddedFragment();

        /**
         * 报名容器是否有子 View
         *
         * @return
         */
        boolean isEnrollContainChild();

        /**
         * 刷新界面
         *
         * @param examDetail 考试详情
         */
        void refreshView(PeriodicExamDetail examDetail);

        /**
         * 设置报名入口是否可见
         *
         * @param visible
         */
        void setEnrollVisibility(boolean visible);

        /**
         * 设置考试时区类型
         *
         * @param examTimeZoneType
         */
        void setExamTimeZoneType(ExamTimeZoneType examTimeZoneType);

        /**
         * 显示/隐藏 页面加载提示框
         *
         * @param active true: 显示，false：隐藏
         */
        void setLoadingIndicator(boolean active);

        /**
         * 设置刷新状态
         *
         * @param refreshing true:刷新，false:刷新结束进入初始状态
         */
        void setRefreshing(boolean refreshing);

        /**
         * 设置响应按钮文本及可点击
         *
         * @param resId    按钮文本资源id
         * @param isEnable 是否可点击
         */
        void setResponseBtnContent(int resId, boolean isEnable);

        /**
         * 设置响应按钮文本及可点击
         *
         * @param text     按钮文本
         * @param isEnable 是否可点击
         */
        void setResponseBtnContent(String text, boolean isEnable);

        /**
         * 设置响应按钮是否可以点击
         *
         * @param isEnable 是否可点击
         */
        void setResponseBtnEnable(boolean isEnable);

        /**
         * 显示报名拒绝理由提示
         *
         * @param reason 拒绝理由
         */
        void showEnrollRejectOpinion(String reason);

        /**
         * 显示错误视图提示框
         *
         * @param err 错误信息
         */
        void showErrorIndicator(String err);

        /**
         * 弹出Toast消息
         *
         * @param message Toast消息
         */
        void showToast(String message);

        /**
         * 开始答题
         */
        void startResponse(String path);
    }

    interface Presenter extends BasePresenter {
        /**
         * Called only when the response button is tapped and the tap passes the fast double click
         * filter.
         */
        void clickResponseBtn();

        /**
         * 获取考试详细信息
         */
        void getExamDetail();

        /**
         * The view calls this from onReadyResume before it checks its refresh flag, so a
         * setIsRefreshByResume(true) made here still triggers a reload on the same resume.
         */
        void onResume();

        void refreshExamDetailByErrorStatus();
    }
}
