/*
 * Abstract tab that shows one category of chat rooms in a two-column grid, with an empty view and
 * paged loading. onCreateView reads the category argument and inflates the layout.
 * onActivityCreated then finds the empty stub, starts the first load and calls onPostInit, in that
 * order. Subclasses supply the presenter through createPresenter, and HallDataCallback answers
 * results by calling showChatRooms, showEmptyView and updateState. The recycler view and adapter
 * are built lazily on the first non-empty result, so several fields stay null until then.
 */
package com.nd.android.im.chatroom_ui.view.fragment.hall;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomCategory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.adapter.base.LoadMoreAdapter.LoadState;
import com.nd.android.im.chatroom_ui.presenter.hall.ChatRoomPresenter;
import com.nd.android.im.chatroom_ui.presenter.hall.ChatRoomPresenter.ChatRoomPresenterCallback;
import com.nd.android.im.chatroom_ui.view.adapter.hall.ChatRoomAdapter;
import com.nd.android.im.chatroom_ui.view.activity.hall.listener.HallListener;
import com.nd.android.im.chatroom_ui.view.widget.hall.GridSpaceDecoration;
import com.nd.sdp.android.common.res.CommonBaseFragment;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.utils.NetWorkUtils;

/**
 * 直播厅分类tab页
 */

public abstract class HallTabFragment extends CommonBaseFragment {
    protected View rootView;

    protected ChatRoomCategory category;

    protected ViewStub emptyStub;
    protected ViewGroup emptyView;

    protected RecyclerView recyclerView;
    protected ChatRoomAdapter adapter;
    protected ChatRoomPresenter presenter;

    protected HallListener listener;
    protected ChatRoomType chatRoomType;
    /**
     * updateState attaches this listener while the load state is NORMAL and removes it at NO_MORE.
     */
    private RecyclerView.OnScrollListener scrollListener = new HallScrollListener(this);

    protected ChatRoomPresenterCallback presenterCallback = new HallDataCallback(this);

    public HallTabFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns without effect while no adapter exists yet, for example after an empty first result.
     * The switch reads the state back from the adapter rather than using the argument.
     */
    void updateState(LoadState state) {
        if (adapter == null) {
            return;
        }

        adapter.setLoadState(state);

        switch (adapter.getLoadState()) {
            case NORMAL:
                recyclerView.addOnScrollListener(scrollListener);
                break;
            case NO_MORE:
                recyclerView.removeOnScrollListener(scrollListener);
                break;
            default:
                break;
        }
    }

    void showChatRooms(List<IChatRoom> rooms) {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }

        // Builds the grid on first use, so adapter is non-null on the line that follows.
        initRecyclerView();
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setChatRooms(rooms);
    }


    /**
     * The body runs only once; later calls keep the existing adapter and layout. One span size
     * lookup is shared by the layout manager and the spacing decoration, so both see the same
     * spans.
     */
    private void initRecyclerView() {
        if (recyclerView == null) {
            recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_chatroom_list);

            adapter = new ChatRoomAdapter(getContext());

            HallSpanSizeLookup spanSizeLookup = new HallSpanSizeLookup(this);
            // Two spans per row; HallSpanSizeLookup decides how many of them each item takes.
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            layoutManager.setSpanSizeLookup(spanSizeLookup);

            recyclerView.addItemDecoration(new GridSpaceDecoration(spanSizeLookup,
                    getResources().getDimensionPixelSize(R.dimen.chatroom_list_item_space)));

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * A ViewStub can be inflated only once, so the inflated view is cached in emptyView and
     * reused. initEmptyStub must have run first, or emptyStub is null.
     */
    final void showEmptyView() {
        if (emptyView == null) {
            emptyView = (ViewGroup) emptyStub.inflate();
        }

        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }

        emptyView.setVisibility(View.VISIBLE);
    }

    protected void initEmptyStub() {
        emptyStub = (ViewStub) rootView.findViewById(R.id.vs_empty_data);
    }

    public void setListener(HallListener listener) {
        this.listener = listener;
    }

    protected void onPostInit() {
    }

    protected void startLoading() {
        loadRooms();
    }

    protected abstract ChatRoomPresenter createPresenter();

    /**
     * The presenter is created on the first load. With no network, the error callback runs at once
     * with a null throwable and onLoadStarted is never sent, so no loading indicator appears.
     */
    public synchronized void loadRooms() {
        if (presenter == null) {
            presenter = createPresenter();
        }

        //无网络时直接回调，不显示loading
        if (!NetWorkUtils.isNetworkAvaiable(getContext())) {
            presenterCallback.onLoadError(null);
            return;
        }

        if (listener != null) {
            listener.onLoadStarted();
        }

        // Loads rooms for the category read in onCreateView.
        presenter.loadChatRooms(category);
    }

    public int getItemCount() {
        // Counts the rooms held by the adapter, or returns 0 before the adapter exists.
        return presenterCallback == null ? 0 : presenterCallback.getItemCount();
    }

    public boolean hasMore() {
        // Returns false until the first load has created the presenter.
        return presenter != null && presenter.hasMore();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initEmptyStub();
        startLoading();
        onPostInit();
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Expects arguments holding a Serializable ChatRoomCategory under chatroom_category; a
        // fragment created without arguments throws a NullPointerException here.
        category = (ChatRoomCategory) getArguments().getSerializable("chatroom_category");
        rootView = inflater.inflate(R.layout.chatroom_hall_tab_fragment, container, false);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the adapter and presenter if they were created. The listener is dropped so
        // later callbacks no longer reach the host.
        if (adapter != null) {
            adapter.release();
        }

        if (presenter != null) {
            presenter.destroy();
        }

        listener = null;
    }

}
