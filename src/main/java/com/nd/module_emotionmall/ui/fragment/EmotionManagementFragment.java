/*
 * Shows the saved emotions of one category in a list with drag and swipe-to-remove, both handled
 * by an ItemTouchHelper. Views are built in onCreateView. onViewCreated then calls loadEmotions,
 * which runs a PackageListLoader on the work scheduler and delivers results on the main thread to
 * a PackageListSubscriber. collectReceiver reloads the category when a collect-updated broadcast
 * arrives. onDestroyView unregisters it and the EventBus downloadReceiver and cancels any running
 * load. Removing an item updates the collect data, the host activity's sort menu and the empty
 * view.
 */
package com.nd.module_emotionmall.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.common.CacheKeyHelper;
import com.nd.module_emotionmall.common.CollectConfig;
import com.nd.module_emotionmall.common.SchedulerHolder;
import com.nd.module_emotionmall.ui.activity.EmotionManagementActivity;
import com.nd.module_emotionmall.ui.adapter.EmotionManagementAdapter;
import com.nd.module_emotionmall.ui.widget.WrapContentLinearLayoutManager;
import com.nd.module_emotionmall.ui.widget.helper.EmotionManagementItemTouchHelperCallback;
import com.nd.module_emotionmall.ui.widget.helper.OnStartDragRemoveListener;
import com.nd.sdp.android.common.res.CommonBaseFragment;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class EmotionManagementFragment extends CommonBaseFragment implements OnStartDragRemoveListener {
    LocalBroadcastManager localBroadcastManager;

    RecyclerView recyclerView;
    public EmotionManagementAdapter adapter;
    private ItemTouchHelper itemTouchHelper;

    private static String ARG_CATEGORY_ID = "category_id";
    private static String ARG_CATEGORY_NAME = "category_name";
    String categoryId;
    String categoryName;
    TextView nameView;
    View emptyView;
    private TextView addButton;

    private Subscription subscription;
    private Observable dataObservable;

    boolean loadOnStart = true;
    /**
     * Set from CacheKeyHelper.getCurrentUid when the view is created and passed to every
     * removeItem call.
     */
    long openTime = 0;

    /**
     * Created together with the fragment. localBroadcastManager may stay null, and in that case
     * unregisterLocalReceiver skips the call.
     */
    BroadcastReceiver collectReceiver = new CollectUpdateReceiver(this);

    private EventReceiver downloadReceiver = new DownloadCompleteReceiver(this);

    public static EmotionManagementFragment newInstance(String id, String title) {
        EmotionManagementFragment fragment = new EmotionManagementFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY_ID, id);
        args.putString(ARG_CATEGORY_NAME, title);
        fragment.setArguments(args);
        return fragment;
    }

    public EmotionManagementFragment() {
        // Never true; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews(View view) {
        // 初始化界面
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.rl_empty);
        nameView = (TextView) view.findViewById(R.id.tv_emotion_name);
        // The category name is formatted into the empty-state text.
        nameView.setText(String.format(getString(R.string.emotionmall_no_emotion), categoryName));

        addButton = (TextView)view.findViewById(R.id.tv_add_emotion);
        addButton.setOnClickListener(new AddEmotionClickListener(this));

        recyclerView.setHasFixedSize(true);

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new EmotionManagementAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);

        ItemTouchHelper.Callback callback = new EmotionManagementItemTouchHelperCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // notifyRefresh needs getActivity, which is available here because this runs from
        // onCreateView.
        notifyRefresh();
    }

    /**
     * Cancels any earlier load first, so only one subscription is active at a time. The loader
     * gets the device language as its namespace argument. An attached activity is required because
     * getActivity() is dereferenced.
     */
    void loadEmotions(final String categoryId) {
        disposeLoad();
        Context context = getActivity();
        String courseNamespace = context.getResources().getConfiguration().locale.getLanguage();
        PackageListLoader loader = new PackageListLoader(this, context, categoryId, courseNamespace);
        dataObservable = Observable.create(loader)
                .subscribeOn(SchedulerHolder.workScheduler)
                .observeOn(AndroidSchedulers.mainThread());
        subscription = dataObservable.subscribe(new PackageListSubscriber(this));
    }

    private void unregisterLocalReceiver() {
        if (null != localBroadcastManager)
            localBroadcastManager.unregisterReceiver(collectReceiver);
    }

    /**
     * Drops the observable and unsubscribes the active subscription; does nothing when no load is
     * active.
     */
    private void disposeLoad() {
        //dispose data load
        if (null != dataObservable) {
            dataObservable.unsubscribeOn(SchedulerHolder.workScheduler);
            dataObservable = null;
        }
        if (null != subscription) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * Listens only for the download-completed event.
     */
    final void registerEventReceiver() {
        EventBus.registerReceiver(downloadReceiver, "download.ACTION_COMPELETED");
    }

    private void unregisterEventReceiver() {
        EventBus.unregisterReceiver(downloadReceiver);
    }

    /**
     * 当前在第一页时通知刷新目录
     */
    public void notifyRefresh(){
        FragmentActivity activity = getActivity();
        // Posts the refresh-menu event only when the host is an EmotionManagementActivity whose
        // pager is showing page 0.
        if (activity != null && activity instanceof EmotionManagementActivity&& ((EmotionManagementActivity) activity).viewPager!=null) {
            EmotionManagementActivity management_Act = (EmotionManagementActivity) activity;
            if (management_Act.viewPager.getCurrentItem() == 0) {
                //发布一个刷新目录的消息
                EventBus.postEvent(EmotionManagementActivity.actionRefreshMenu);
            }
        }
    }

    public void refreshActivity(){
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof EmotionManagementActivity) {
            ((EmotionManagementActivity) activity).updateSortMenu();
        }
    }

    public EmotionManagementAdapter getAdapter(){
        return  adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            categoryId = getArguments().getString(ARG_CATEGORY_ID);
            categoryName = getArguments().getString(ARG_CATEGORY_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.emotionmall_fragment_management, container, false);
        initViews(view);
        openTime = CacheKeyHelper.getCurrentUid();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters both receivers and unsubscribes the running load when the view goes away, so
        // no result is delivered to a destroyed view.
        unregisterLocalReceiver();
        unregisterEventReceiver();
        disposeLoad();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Starts the drag through the helper and then flags the adapter as dragging.
        itemTouchHelper.startDrag(viewHolder);
        if (adapter != null) {
            adapter.setDragging(true);
        }
    }

    @Override
    public void onStartRemove(RecyclerView.ViewHolder viewHolder) {
        // Removes the swiped row at its adapter position, reports the collect change, refreshes
        // the host's sort menu and shows the empty view once the last item is gone.
        int position = viewHolder.getAdapterPosition();
        adapter.removeItem(position, openTime);
        CollectConfig.notifyCollectChanged(getActivity());
        refreshActivity();
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the first load once the view hierarchy exists.
        loadEmotions(categoryId);
    }
}
