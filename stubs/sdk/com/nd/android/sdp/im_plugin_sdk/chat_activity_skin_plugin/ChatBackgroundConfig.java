package com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin;

/**
 * Stand-in for the IM plug-in SDK's chat-background switches: birthday, holiday and friend
 * backgrounds, each off until set.
 */
public class ChatBackgroundConfig implements Cloneable {
    private boolean birthSet;
    private boolean holidySet;
    private boolean friendSet;

    public boolean isBirthSet() {
        return birthSet;
    }

    public void setBirthSet(boolean birthSet) {
        this.birthSet = birthSet;
    }

    public boolean isHolidySet() {
        return holidySet;
    }

    public void setHolidySet(boolean holidySet) {
        this.holidySet = holidySet;
    }

    public boolean isFriendSet() {
        return friendSet;
    }

    public void setFriendSet(boolean friendSet) {
        this.friendSet = friendSet;
    }

    @Override
    public ChatBackgroundConfig clone() {
        try {
            return (ChatBackgroundConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
