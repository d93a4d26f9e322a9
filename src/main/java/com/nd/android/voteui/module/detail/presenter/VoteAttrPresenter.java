/*
 * Fetches the content of one vote item attribute and hands it to an IVoteAttrView.
 * getAttrInfoFromNet stores the next-grade flag and shows progress. It then posts a
 * RetrieveDataCommand that looks up the current user's uid and asks VoteTaskService.getAttrInfo
 * for the data. The shared mListener gets the cache, server, exception and done callbacks on
 * mInternalHandler's looper, and it forwards results along with the stored mIsNexGrade. Each of
 * those four callbacks hides the progress indicator. Because mIsNexGrade is a single field, a
 * second call made before the first finishes changes the flag that the first result is delivered
 * with.
 */
package com.nd.android.voteui.module.detail.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.nd.android.votesdk.bean.VoteAttrInfo;
import com.nd.android.votesdk.bean.VoteItemAttr;
import com.nd.android.voteui.module.VoteTaskService;
import com.nd.android.voteui.module.detail.view.IVoteAttrView;
import com.nd.android.voteui.utils.ErrMsgHelper;
import com.nd.android.voteui.utils.ToastUtils;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.command.CommandHandler;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

public class VoteAttrPresenter {
    private Context mContext;
    private IVoteAttrView mView;
    /**
     * Set by each getAttrInfoFromNet call and read later by the listener when data arrives.
     */
    private boolean mIsNexGrade = true;

    private static class InternalHandler extends Handler {
        private InternalHandler() {
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
        }
    }

    private IDataRetrieveListener<VoteAttrInfo> mListener = new IDataRetrieveListener<VoteAttrInfo>() {
        @Override
        public void done() {
            mView.hideProgress();
        }

        @Override
        public Handler getCallBackLooperHandler() {
            return mInternalHandler;
        }

        @Override
        public void onCacheDataRetrieve(VoteAttrInfo voteItemInfoWrapper,
                                        boolean b) {
            // Cached data reaches the view only when the flag is false; otherwise the callback
            // just hides progress.
            if (!b) {
                mView.onGetVoteAttrInfo(voteItemInfoWrapper, true, mIsNexGrade);
            }
            mView.hideProgress();
        }

        @Override
        public void onException(Exception e) {
            String errMsg = "";
            // Null or non-DaoException errors are passed as null, so the helper builds its generic
            // message.
            if (e != null && e instanceof DaoException) {
                errMsg = ErrMsgHelper.getDaoExceptionErrMsg(mContext, ((DaoException) e));
            } else {
                errMsg = ErrMsgHelper.getDaoExceptionErrMsg(mContext, null);
            }
            ToastUtils.display(mContext, errMsg);
            mView.hideProgress();
        }

        @Override
        public void onServerDataRetrieve(VoteAttrInfo voteItemInfoWrapper) {
            mView.onGetVoteAttrInfo(voteItemInfoWrapper, true, mIsNexGrade);
            mView.hideProgress();
        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the presenter, so
     * listener callbacks run on that thread.
     */
    private InternalHandler mInternalHandler = new InternalHandler();

    public VoteAttrPresenter(Context mContext, IVoteAttrView mView) {
        this.mContext = mContext;
        this.mView = mView;
    }


    /****** 获取属性上内容 ******/
    public void getAttrInfoFromNet(final VoteItemAttr attr,final String attrName,boolean isNext) {
        this.mIsNexGrade = isNext;
        mView.showProgress();

        CommandHandler.postCommand(new RetrieveDataCommand<IDataRetrieveListener>() {
            @Override
            public void retrieveData(IDataRetrieveListener listener,
                                     Map<String, Object> map, boolean isForce) {
                // Stays null when nobody is logged in, and the request is then sent without a uid.
                String uid = null;
                UCManager ucManager = UCManager.getInstance();
                CurrentUser currentUser = ucManager.getCurrentUser();
                if (currentUser != null && currentUser.getUser() != null){
                    uid = String.valueOf(currentUser.getUser().getUid());
                }
                // The attribute deadline is narrowed to int before the request is built.
                VoteTaskService.getAttrInfo(attr.getId(), attrName, uid, (int)attr.getDeadLine()).
                        get(listener, map, isForce);
            }
        }, mListener, null, false);
    }
}
