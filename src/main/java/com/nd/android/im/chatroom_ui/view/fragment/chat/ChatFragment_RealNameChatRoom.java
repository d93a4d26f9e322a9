/*
 * Real-name variant of the chat room screen: it reuses the chat room fragment, fixes the room type
 * to REAL_NAME and the message entity to PERSON, and backs both presenter fields with one
 * RealNameChatPresenter.
 */
package com.nd.android.im.chatroom_ui.view.fragment.chat;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_ui.chat.RealNameChatPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 实名聊天室
 */
public class ChatFragment_RealNameChatRoom extends ChatFragment_ChatRoom{
	
	public ChatFragment_RealNameChatRoom() {
		super();
		mChatRoomType = ChatRoomType.REAL_NAME;
		mEntity = MessageEntity.PERSON;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected void initPresenter() {
		mRoomPresenter = new RealNameChatPresenter(this, mChatRoomType, mEntity);
		// Room presenter and chat presenter are the same object, so calls through either field
		// reach one instance.
		mChatPresenter = mRoomPresenter;
	}
}
