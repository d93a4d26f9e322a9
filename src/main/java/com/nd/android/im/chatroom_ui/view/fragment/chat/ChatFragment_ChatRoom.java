/*
 * In onCreateView, it inflates the layout, wires the send button, lets the subclass make its
 * presenters and has the room presenter enter the room named by argument room_id. From then on the
 * presenters drive the screen through the IChatRoomView callbacks. The title shows the name and
 * member count, the list is replaced by the full history, and it grows by one line per sent
 * message. onDestroy calls quit, so pending results stop.
 */
package com.nd.android.im.chatroom_ui.view.fragment.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMessage;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.chat.IChatRoomChatPresenter;
import com.nd.android.im.chatroom_ui.chat.IChatRoomPresenter;
import com.nd.android.im.chatroom_ui.chat.IChatRoomView;
import com.nd.sdp.android.common.res.CommonBaseFragment;

import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * A chat room's screen (argument room_id): the room's name and member count, its messages as
 * "name: text", and a field to send a text. Subclasses set the room type and entity and make
 * the presenters.
 */
public abstract class ChatFragment_ChatRoom extends CommonBaseFragment implements IChatRoomView {
    protected ChatRoomType mChatRoomType;
    protected MessageEntity mEntity;
    /**
     * initPresenter must set both: the room presenter receives enterRoom and quit, and the chat
     * presenter receives every send.
     */
    protected IChatRoomPresenter mRoomPresenter;
    protected IChatRoomChatPresenter mChatPresenter;

    private TextView mTitle;
    private EditText mInput;
    private ArrayAdapter<String> mMessages;

    protected abstract void initPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.chatroom_chat_fragment, container, false);
        mTitle = (TextView) root.findViewById(R.id.chatroom_chat_title);
        mInput = (EditText) root.findViewById(R.id.chatroom_chat_input);
        mMessages = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        ((ListView) root.findViewById(R.id.chatroom_chat_messages)).setAdapter(mMessages);
        root.findViewById(R.id.chatroom_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field's text is sent as is, even when empty; the field is cleared only when
                // onMessageSent arrives.
                mChatPresenter.sendText(mInput.getText().toString());
            }
        });
        // Must run before enterRoom, which dereferences mRoomPresenter.
        initPresenter();
        mRoomPresenter.enterRoom(getArguments().getString("room_id"));
        return root;
    }

    @Override
    public void onRoomEntered(IChatRoom room) {
        mTitle.setText(getString(R.string.chatroom_chat_title, room.getName(), room.getMemberCount()));
    }

    @Override
    public void showMessages(List<IChatRoomMessage> messages) {
        // The list is rebuilt from scratch, and each ArrayAdapter add notifies the ListView by
        // default.
        mMessages.clear();
        for (IChatRoomMessage message : messages) {
            mMessages.add(message.getSenderName() + ": " + message.getContent());
        }
    }

    @Override
    public void onMessageSent(IChatRoomMessage message) {
        mMessages.add(message.getSenderName() + ": " + message.getContent());
        mInput.setText("");
    }

    @Override
    public void showError(String message) {
        // Results can arrive after the fragment has detached; with no activity, the error is
        // dropped.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRoomPresenter != null) {
            mRoomPresenter.quit();
        }
    }
}
