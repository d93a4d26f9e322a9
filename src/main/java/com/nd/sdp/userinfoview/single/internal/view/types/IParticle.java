package com.nd.sdp.userinfoview.single.internal.view.types;

import android.view.View;

/**
 * One piece of a user's info shown in a group view: its view, its kind (1: the avatar) and how it
 * lays out. The group view marks whether it got a place (visibility) and caps its width when a
 * line is short of room.
 */
public interface IParticle {
    View getView();

    int getType();

    /** Takes a line of its own. */
    boolean isMono();

    /** Starts the next line when the line before it is full. */
    boolean isAuto();

    boolean isVisibility();

    void setVisibility(boolean visibility);

    boolean hasSetMaxWidth();

    /** Caps the width: the view is measured again at most that wide. */
    void setMaxWidth(float maxWidth);

    /** Drops the cap: the view is measured again at its own width. */
    void reset();
}
