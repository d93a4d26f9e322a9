/*
 * Runs vote and favorite operations from the vote SDK service and CollectUtils as one-shot
 * AsyncTasks on a shared cached thread pool, and reports each result through a single-method
 * callback. Each static entry point builds a new task, passes its inputs as execute params or
 * constructor fields, and starts it with executeOnExecutor. doInBackground calls the service off
 * the main thread; onPostExecute runs afterwards on the main thread and hands the result and any
 * DaoException kept in a task field to the callback. A RuntimeException is only logged, so the
 * callback then gets an empty or null result and a null exception. Every paging call asks for 10
 * items.
 */
package com.nd.android.voteui.module;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.votesdk.VoteSdkManager;
import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.votesdk.bean.VoteItemList;
import com.nd.android.votesdk.dao.VoteAttrDao;
import com.nd.android.voteui.R;
import com.nd.android.voteui.utils.PropertySp;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import utils.CollectUtils;

/**
 * 投票任务服务
 *
 */
public class VoteTaskService {
    /**
     * A cached pool starts a new thread whenever none is idle, so requests run at the same time
     * instead of one by one as on AsyncTask's default serial executor. Callbacks can therefore
     * arrive in a different order from the requests.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();

    public VoteTaskService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The list is paired with the DaoException caught in the background; the exception is null
     * both on success and when a RuntimeException was only logged.
     */
    public interface OnVoteResult {
        void onResult(List<VoteInfo> list, DaoException e);
    }

    /**
     * Shared by the vote JSON request and the vote item JSON request, so one callback type
     * receives raw JSON for either.
     */
    public interface OnVoteInfoResult {
        void onResult(String info, DaoException e);
    }

    /**
     * Shared by the get, collect and cancel tasks, and the boolean is set differently by each, so
     * read it together with the task that produced it.
     */
    public interface OnFavoriteInfoResult {
        void onFavoriteInfo(CollectUtils.FavoriteInfo info, boolean isFavorite);
    }

    public interface OnDoVoteResult {
        void onDoVoteResult(VoteItemList itemList, DaoException e);
    }

    public interface OnGetVoteItemListResult {
        void onGetVoteItemList(VoteItemList itemList, DaoException e);
    }

    public interface OnGetVoteInfoObjectResult {
       void onGetResult(VoteInfo info, DaoException e);
    }

    /**
     * The offset and the fixed page size go in as params[0] and params[1]; the task only calls the
     * service when it receives exactly these two. For example, offset 20 becomes
     * getUsersVoteInfoList(20, 10).
     */
    public static void getUsersVoteInfoList(int offset, OnVoteResult onResult) {
        new GetUsersVoteListTask(onResult).executeOnExecutor(executor, offset, 10);
    }

    public static void getVoteInfoList(int offset, OnVoteResult onResult) {
        new VoteTask(onResult).executeOnExecutor(executor, offset, 10);
    }

    public static void getVoteInfo(String voteId, OnVoteInfoResult onResult) {
        new VoteInfoTask(onResult).executeOnExecutor(executor, voteId);
    }

    public static void getVoteInfoObject(String voteId, OnGetVoteInfoObjectResult onResult){
        new GetVoteInfoObjectTask(onResult).executeOnExecutor(executor, voteId);
    }

    public static void getVoteItem(String voteId, long voteItemId, OnVoteInfoResult onResult) {
        // The execute params are typed Long, so voteId travels in the constructor and only the
        // item id is passed as a param.
        new VoteItemTask(onResult, voteId).executeOnExecutor(executor, voteItemId);
    }

    public static void getCollectionInfo(String voteId, OnFavoriteInfoResult onFavoriteInfoResult) {
        new GetFavoriteInfoTask(onFavoriteInfoResult).executeOnExecutor(executor, voteId);
    }

    public static void doCollect(Activity activity, String voteId, String voteTitle, String intro, String imageUrl, OnFavoriteInfoResult onFavoriteInfoResult) {
        // The array order is voteId, intro, voteTitle, imageUrl, which is not the parameter order.
        // DoCollectTask reads params[1] as the intro and params[2] as the title, so swapping
        // entries here mixes up the fields of the favorite.
        new DoCollectTask(activity, onFavoriteInfoResult).executeOnExecutor(executor,
                new String[]{voteId, intro, voteTitle, imageUrl});
    }

    public static void cancelCollect(long deleteId, OnFavoriteInfoResult onFavoriteInfoResult) {
        new CancelCollectTask(onFavoriteInfoResult).executeOnExecutor(executor, deleteId);
    }

    /**
     * Unlike every other entry point, this call is synchronous and runs on the caller's thread, so
     * it blocks for as long as the DAO lookup takes.
     */
    public static VoteAttrDao getAttrInfo(String id, String voteId, String attrName, int domId) {
        return VoteSdkManager.getInstance().getVoteService().getVoteAttrDao(id, voteId, attrName, false, domId);
    }

    public static void doVote(String voteId, List<Long> voteItemIds, OnDoVoteResult onDoVoteResult) {
        // The task has no execute params; all inputs go through its constructor.
        new DoVoteTask(voteId, voteItemIds, onDoVoteResult).executeOnExecutor(executor);
    }

    public static void getVoteItemList(String voteId, int offset, String attrId, String option, OnGetVoteItemListResult onGetVoteItemListResult) {
        new GetVoteItemListTask(voteId, offset, attrId, option, onGetVoteItemListResult).executeOnExecutor(executor);
    }

    /**
     * The value passed to getVoteItemList as option is stored here as mAttrName and forwarded to
     * the service in that argument position.
     */
    static class GetVoteItemListTask extends AsyncTask<Void, Void, VoteItemList> {
        private String mVoteId;
        private int mOffset;
        private String mAttrId;
        private String mAttrName;
        private OnGetVoteItemListResult mOnResult;
        /**
         * Set on the worker thread in doInBackground and read in onPostExecute. AsyncTask runs
         * these in order and makes the write visible, so the field needs no locking.
         */
        private DaoException mE;

        public GetVoteItemListTask(String voteId, int offset, String attrId, String attrName, OnGetVoteItemListResult onResult) {
            mVoteId = voteId;
            mOffset = offset;
            mAttrId = attrId;
            mAttrName = attrName;
            mOnResult = onResult;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected VoteItemList doInBackground(Void... params) {
            try {
                return VoteSdkManager.getInstance().getVoteService()
                        .getVoteItemList(mVoteId, true, mOffset, 10, mAttrId, mAttrName, null);
            } catch (DaoException e) {
                mE = e;
            } catch (RuntimeException e) {
                // Only logged; the method then returns null, so the callback sees a null list
                // together with a null exception.
                Log.e("ERROR", e.toString(), e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(VoteItemList voteItemList) {
            super.onPostExecute(voteItemList);

            if (mOnResult != null) {
                mOnResult.onGetVoteItemList(voteItemList, mE);
            }
        }
    }

    static class DoVoteTask extends AsyncTask<Void, Void, VoteItemList> {
        private String voteId;
        private List<Long> voteItemIds;
        private DaoException e;
        private OnDoVoteResult onDoVoteResult;

        public DoVoteTask(String voteId, List<Long> voteItemIds, OnDoVoteResult onDoVoteResult) {
            this.voteId = voteId;
            // The ids are copied so that a later change the caller makes to its own list cannot
            // alter what is sent in the background. A null list throws here, on the caller's
            // thread, before the task starts.
            this.voteItemIds = new ArrayList<Long>(voteItemIds);
            this.onDoVoteResult = onDoVoteResult;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected VoteItemList doInBackground(Void... params) {
            try {
                // Returns the item list after the vote, which onPostExecute passes on to the
                // callback.
                return VoteSdkManager.getInstance().getVoteService().doVote(voteId, voteItemIds);
            } catch (DaoException e) {
                this.e = e;
            } catch (RuntimeException e) {
                Log.e("ERROR", e.toString(), e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(VoteItemList voteItemList) {
            super.onPostExecute(voteItemList);

            if (onDoVoteResult != null) {
                onDoVoteResult.onDoVoteResult(voteItemList, e);
            }
        }
    }

    static class GetUsersVoteListTask extends AsyncTask<Integer, Integer, List<VoteInfo>> {

        private OnVoteResult onResult;
        private DaoException e;

        public GetUsersVoteListTask(OnVoteResult onResult) {
            this.onResult = onResult;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected List<VoteInfo> doInBackground(Integer... params) {
            try {
                // A wrong param count yields an empty list without calling the service. Both
                // failure paths also return an empty list instead of null, so callers can iterate
                // without a null check.
                return params != null && params.length == 2 ? VoteSdkManager.getInstance().getVoteService().getUsersVoteInfoList(params[0], params[1]) : new ArrayList<VoteInfo>();
            } catch (DaoException e) {
                this.e = e;
            } catch (RuntimeException e) {
                Log.e("ERROR", e.toString(), e);
            }

            // This is reached only after an exception, so an empty list comes with a non-null
            // exception for a DaoException and with a null exception for a logged
            // RuntimeException.
            return new ArrayList<VoteInfo>();
        }

        @Override
        protected void onPostExecute(List<VoteInfo> voteInfos) {
            super.onPostExecute(voteInfos);

            if (onResult != null) {
                onResult.onResult(voteInfos, e);
            }
        }
    }

    static class VoteTask extends AsyncTask<Integer, Integer, List<VoteInfo>> {

        private OnVoteResult onResult;
        private DaoException e;

        public VoteTask(OnVoteResult onResult) {
            this.onResult = onResult;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected List<VoteInfo> doInBackground(Integer... params) {
            try {
                // Same checks as the user-list task, but it calls the unfiltered vote list; offset
                // 0 becomes getVoteInfoList(0, 10).
                return params != null && params.length == 2 ? VoteSdkManager.getInstance().getVoteService().getVoteInfoList(params[0], params[1]) : new ArrayList<VoteInfo>();
            } catch (DaoException e) {
                this.e = e;
            } catch (RuntimeException e) {
                Log.e("ERROR", e.toString(), e);
            }

            return new ArrayList<VoteInfo>();
        }

        @Override
        protected void onPostExecute(List<VoteInfo> voteInfos) {
            super.onPostExecute(voteInfos);

            if (onResult != null) {
                onResult.onResult(voteInfos, e);
            }
        }
    }

    static class VoteInfoTask extends AsyncTask<String, Integer, String> {

        private OnVoteInfoResult onResult;
        private DaoException e;

        public VoteInfoTask(OnVoteInfoResult onResult) {
            this.onResult = onResult;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Returns the vote as an unparsed JSON string; a wrong param count yields null
                // without calling the service.
                return params != null && params.length == 1 ? VoteSdkManager.getInstance().getVoteService().getVoteInfoJson(params[0]) : null;
            } catch (DaoException e) {
                this.e = e;
            } catch (RuntimeException e) {
                Log.e("ERROR", e.toString(), e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(String voteInfos) {
            super.onPostExecute(voteInfos);

            if (onResult != null) {
                onResult.onResult(voteInfos, e);
            }
        }
    }

    static class GetVoteInfoObjectTask extends AsyncTask<String, Integer, VoteInfo> {

        private OnGetVoteInfoObjectResult onResult;
        private DaoException e;

        public GetVoteInfoObjectTask(OnGetVoteInfoObjectResult onResult) {
            this.onResult = onResult;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected VoteInfo doInBackground(String... params) {
            try {
                // Same path as VoteInfoTask, but the service returns a parsed VoteInfo instead of
                // JSON.
                return params != null && params.length == 1 ? VoteSdkManager.getInstance().getVoteService().getVoteInfo(params[0]) : null;
            } catch (DaoException e) {
                this.e = e;
            } catch (RuntimeException e) {
                Log.e("ERROR", e.toString(), e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(VoteInfo voteInfo) {
            super.onPostExecute(voteInfo);

            if (onResult != null) {
                onResult.onGetResult(voteInfo, e);
            }
        }
    }

    static class VoteItemTask extends AsyncTask<Long, Integer, String> {

        private OnVoteInfoResult onResult;
        private String voteId;
        private DaoException e;

        public VoteItemTask(OnVoteInfoResult onResult, String voteId) {
            this.onResult = onResult;
            this.voteId = voteId;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected String doInBackground(Long... params) {
            try {
                // The vote id comes from the constructor field and the item id from the only
                // param.
                return params != null && params.length == 1 ? VoteSdkManager.getInstance().getVoteService().getVoteItemJson(voteId, params[0]) : null;
            } catch (DaoException e) {
                this.e = e;
            } catch (RuntimeException e) {
                Log.e("ERROR", e.toString(), e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(String voteItemInfo) {
            super.onPostExecute(voteItemInfo);

            if (onResult != null) {
                onResult.onResult(voteItemInfo, e);
            }
        }
    }

    static class GetFavoriteInfoTask extends AsyncTask<String, Void, CollectUtils.FavoriteInfo> {

        private OnFavoriteInfoResult result;

        public GetFavoriteInfoTask(OnFavoriteInfoResult result) {
            this.result = result;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected CollectUtils.FavoriteInfo doInBackground(String... params) {
            // There is no try/catch here, unlike the vote tasks. A wrong param count returns null
            // without querying.
            return params != null && params.length == 1 ? CollectUtils.getFavoriteInfo("com.nd.social.vote", params[0]) : null;
        }

        @Override
        protected void onPostExecute(CollectUtils.FavoriteInfo info) {
            super.onPostExecute(info);

            if (result != null) {
                // The flag is always the constant true here, even when info is null, so the real
                // favorite state has to be read from info.
                result.onFavoriteInfo(info, true);
            }
        }
    }

    static class DoCollectTask extends AsyncTask<String, Void, CollectUtils.FavoriteInfo> {

        private OnFavoriteInfoResult result;
        /**
         * Held weakly so that a queued or running task does not keep a closed Activity in memory.
         * The field stays null when no Activity was given, and get() returns null once the
         * Activity has been collected.
         */
        private WeakReference<Activity> activityRef;

        public DoCollectTask(Activity activity, OnFavoriteInfoResult result) {
            if (activity != null) {
                this.activityRef = new WeakReference<Activity>(activity);
            }
            this.result = result;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected CollectUtils.FavoriteInfo doInBackground(String... params) {
            if (params == null || params.length != 4) {
                return null;
            }

            // Stays null; it is the fallback passed to doFavorite when there is no live Activity
            // reference.
            Activity activity = null;
            // Loads a share URL template from preferences, with an empty default that skips all
            // substitution. Otherwise each placeholder is replaced; for example, a template
            // containing ${voteid} with vote id "42" gets "42" in that spot.
            String url = PropertySp.getInstance(AppFactory.instance().getApplicationContext()).getString("voteDetailShareUrl", "");
            if (!TextUtils.isEmpty(url)) {
                String orgName = UCManager.getInstance().getOrgName();
                String language = ClientResourceUtils.getMafAcceptLanguage();
                url = url.replace("${orgname}", orgName).replace("${voteid}", params[0]).replace("${language}", language);
            }
            // params[0] is both the favorite's id and the vote id in the cmp detail link;
            // params[1], params[2] and params[3] are the intro, title and image URL in that order.
            // The label comes from the string resource, and the icon path and fallback drawable
            // are fixed.
            return CollectUtils.doFavorite(activityRef != null ? activityRef.get() : activity, "com.nd.social.vote", params[0], AppFactory.instance().getApplicationContext().getString(R.string.vote_text_vote), "vote_res/vote_default_icon.png", "cmp://com.nd.social.vote/VoteDetail?voteId=" + params[0], url, params[1], params[2], R.drawable.vote_local_image_default, params[3], true, 50);
        }

        @Override
        protected void onPostExecute(CollectUtils.FavoriteInfo info) {
            super.onPostExecute(info);

            if (result != null) {
                // The flag comes from the returned info, so a wrong param count or a null result
                // from doFavorite reports false.
                result.onFavoriteInfo(info, info != null && info.isFavorite());
            }
        }
    }

    static class CancelCollectTask extends AsyncTask<Long, Void, Boolean> {

        private OnFavoriteInfoResult result;

        public CancelCollectTask(OnFavoriteInfoResult result) {
            this.result = result;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected Boolean doInBackground(Long... params) {
            // A wrong param count reports false without calling cancelFavorite.
            return params != null && params.length == 1 ? CollectUtils.cancelFavorite(params[0]) : false;
        }

        @Override
        protected void onPostExecute(Boolean cancel) {
            super.onPostExecute(cancel);

            if (result != null) {
                // No info is passed on cancel. The flag is true only when cancelFavorite returned
                // true, so here it means the cancel succeeded, not that the item is still a
                // favorite. A null Boolean counts as false.
                result.onFavoriteInfo(null, cancel != null && cancel);
            }
        }
    }
}
