/*
 * Builds a hall tab for one category, stored in its arguments under chatroom_category, and
 * supplies a ChatRoomPresenter bound to the base tab's presenterCallback.
 */
package com.nd.android.im.chatroom_ui.view.fragment.hall;

import android.os.Bundle;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomCategory;
import com.nd.android.im.chatroom_ui.presenter.hall.ChatRoomPresenter;

/** The hall tab of one category: its rooms, paged by the hall presenter. */
public class CategoryHallTabFragment extends HallTabFragment {

    public static CategoryHallTabFragment newInstance(ChatRoomCategory category) {
        CategoryHallTabFragment fragment = new CategoryHallTabFragment();
        Bundle arguments = new Bundle();
        // Stored as Serializable, so the category comes back with the fragment's arguments when it
        // is recreated.
        arguments.putSerializable("chatroom_category", category);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected ChatRoomPresenter createPresenter() {
        return new ChatRoomPresenter(presenterCallback);
    }
}
