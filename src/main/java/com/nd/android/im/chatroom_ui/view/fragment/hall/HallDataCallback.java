/*
 * Receives chat room list results and turns them into hall tab UI changes. A first-page result
 * replaces the list or shows the empty view. A load-more result appends to the adapter. Each
 * outcome sets the adapter load state, and the fragment uses that state to attach or detach its
 * scroll listener. The callback reads and writes the fragment's package-visible fields directly
 * and keeps no state of its own beyond the fragment reference.
 */
package com.nd.android.im.chatroom_ui.view.fragment.hall;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.adapter.base.LoadMoreAdapter.LoadState;
import com.nd.android.im.chatroom_ui.presenter.hall.ChatRoomPresenter.ChatRoomPresenterCallback;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.ArrayUtils;

class HallDataCallback implements ChatRoomPresenterCallback {
    final HallTabFragment fragment;

    HallDataCallback(HallTabFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getItemCount() {
        return getRooms().size();
    }

    @Override
    public void onLoadError(Throwable throwable) {
        // The listener hears that loading finished even on error, so any loading indicator stops;
        // the empty view replaces whatever rooms were shown.
        if (fragment.listener != null) {
            fragment.listener.onLoadFinished();
        }
        fragment.showEmptyView();
    }

    @Override
    public void onLoadSuccess(List<IChatRoom> rooms) {
        // An empty first page is still pushed into an existing adapter, which clears rooms left
        // over from an earlier load.
        if (ArrayUtils.isEmpty(rooms)) {
            fragment.showEmptyView();
            if (fragment.adapter != null) {
                fragment.adapter.setChatRooms(rooms);
            }
        } else {
            fragment.showChatRooms(rooms);
        }

        if (fragment.listener != null) {
            fragment.listener.onLoadFinished();
        }

        // NORMAL re-attaches the scroll listener after a successful first page.
        fragment.updateState(LoadState.NORMAL);
    }

    @Override
    public List<IChatRoom> getRooms() {
        // Before the grid is built there is no adapter, so this returns an empty list and the item
        // count is 0.
        return fragment.adapter == null ? new ArrayList<IChatRoom>() : fragment.adapter.getChatRooms();
    }

    @Override
    public void onLoadMoreError(Throwable throwable) {
        // A load-more failure ends paging, because NO_MORE detaches the scroll listener.
        fragment.updateState(LoadState.NO_MORE);
    }

    @Override
    public void onLoadMoreSuccess(List<IChatRoom> rooms) {
        // Rooms are appended before the state check; an empty page marks NO_MORE.
        fragment.adapter.addChatRooms(rooms);

        if (ArrayUtils.isEmpty(rooms)) {
            fragment.updateState(LoadState.NO_MORE);
        } else {
            fragment.updateState(LoadState.NORMAL);
        }
    }
}
