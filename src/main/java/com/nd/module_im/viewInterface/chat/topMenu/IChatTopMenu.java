package com.nd.module_im.viewInterface.chat.topMenu;

/** An item of the chat screen's top menu. */
public interface IChatTopMenu {
    String getTitle();
}
