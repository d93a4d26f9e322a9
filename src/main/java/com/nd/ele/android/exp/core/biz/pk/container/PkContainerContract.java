package com.nd.ele.android.exp.core.biz.pk.container;

import android.support.annotation.StringRes;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.core.biz.pk.title.PkTitleBarConfig;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;

/**
 * mvp规范
 */
interface PkContainerContract {
    /**
     * P 层规范
     */
    interface Presenter extends BasePresenter {
        /**
         * 获取pk记录id
         * @return pk 记录id
         */
        long getPkRecordId();

        /**
         * 显示答题应用栏+准备开始对话框
         * @param startAnswerInfo startAnswerInfo
         */
        void showTitleBarAndReadyGo(StartAnswerInfo startAnswerInfo);
    }

    /**
     * V 层规范
     */
    interface View extends BaseView<Presenter> {
        /**
         * 界面 loading 控制
         * @param isShow true：显示进度条
         */
        void setLoadingIndicator(boolean isShow);

        /**
         * 界面 错误提示 控制
         * @param resourceId resourceId
         */
        void showErrorIndicator(@StringRes int resourceId);

        /**
         * 界面 错误提示 控制
         * @param errorMsg errorMsg
         */
        void showErrorIndicator(String errorMsg);

        /**
         * 显示答题页面
         * @param expCoreConfig expCoreConfig
         */
        void showPaperPlayerFragment(ExpCoreConfig expCoreConfig);

        /**
         * 是否已经加载view
         * @return true：是
         */
        boolean isAddedFragment();

        /**
         * 显示 pk 答题应用栏
         * @param pkTitleBarConfig pkTitleBarConfig
         */
        void showPkTitleBarFragment(PkTitleBarConfig pkTitleBarConfig);

        /**
         * 显示准备开始对话框
         * @param userPaperAnswerId userPaperAnswerId
         */
        void showReadyGoDialog(String userPaperAnswerId);
    }
}
