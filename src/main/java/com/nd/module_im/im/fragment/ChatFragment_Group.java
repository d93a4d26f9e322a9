/*
 * Adds group features to the shared chat screen. createPresenter supplies a group presenter, which
 * groupPresenter() casts back from mPresenter. When the activity is created, and again each time
 * the presenter reports the group's name, the fragment asks for the level and the member list. The
 * presenter answers through the IView callbacks, which set the title, the level line and the
 * mention tip. The mention tip is an AtTipOperator bound to the im_chat_tip view, and it hides
 * itself once its list is empty.
 */
package com.nd.module_im.im.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.presenter.IChatFragment_GroupPresenter;
import com.nd.module_im.im.presenter.impl.ChatFragment_GroupPresenter;

import java.util.ArrayList;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;
import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;

/**
 * The group chat screen: the chat's, with the group's name and level, the tip of messages that
 * mention the user (a tap reads them), the group's space and settings in the menu.
 */
public class ChatFragment_Group extends ChatFragment implements IChatFragment_GroupPresenter.IView {
    private TipOperator mTipOperator;

    @Override
    protected IChatFragmentPresenter createPresenter() {
        return new ChatFragment_GroupPresenter();
    }

    /**
     * The cast works only while mPresenter holds an IChatFragment_GroupPresenter, such as the one
     * createPresenter returns; any other presenter fails here with ClassCastException.
     */
    private IChatFragment_GroupPresenter groupPresenter() {
        return (IChatFragment_GroupPresenter) mPresenter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super so the base chat setup comes first; the level's answer comes back later
        // through onGroupLevelChange.
        groupPresenter().getUpgradeLevelInfo();
        groupPresenter().loadGroupMember();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        groupPresenter().addGroupZoneMenuItem(menu);
    }

    /** The group's information arrived or changed: its name, then its level and members again. */
    @Override
    public void setGroupName(String name) {
        mTvTitle.setText(name);
        // A new name can mean the group changed, so its level and members are fetched again, as
        // after the first setup.
        groupPresenter().getUpgradeLevelInfo();
        groupPresenter().loadGroupMember();
    }

    @Override
    public void refreshListViewWithScroll() {
        getAdapter().notifyDataSetChanged();
        // Math.max keeps the position valid: with 0 items it scrolls to 0 instead of -1, and with
        // 5 items it scrolls to 4, the last one.
        getRvMessages().scrollToPosition(Math.max(0, getAdapter().getItemCount() - 1));
    }

    @Override
    public void initTipOperator(ArrayList<AtMeInfo> atMsgList) {
        // getView() must be non-null here, so the presenter may call this only while the
        // fragment's view exists.
        AtTipOperator operator = new AtTipOperator((TextView) getView().findViewById(R.id.im_chat_tip), atMsgList);
        // The constructor only wires the tap, so this call shows or hides the tip at once for the
        // initial list.
        operator.setTvTip(atMsgList);
        // Replaces any earlier operator; getTipOperator returns null until this has run once.
        mTipOperator = operator;
    }

    @Override
    public TipOperator getTipOperator() {
        return mTipOperator;
    }

    /**
     * getView() must be non-null; the string is formatted with the level first and then the name.
     */
    @Override
    public void onGroupLevelChange(Group group, GroupLevelInfo levelInfo) {
        ((TextView) getView().findViewById(R.id.im_chat_level)).setText(
                getString(R.string.im_chat_group_level, levelInfo.getLevel(), levelInfo.getName()));
    }

    /** The tip of the unread messages that mention the user; a tap on it reads them. */
    public static class AtTipOperator implements TipOperator {
        private final TextView tip;
        /**
         * This is the caller's list itself, not a copy, so clearing it on a tap also empties the
         * list the presenter passed in.
         */
        private final ArrayList<AtMeInfo> atMsgList;

        AtTipOperator(final TextView tip, ArrayList<AtMeInfo> atMsgList) {
            this.tip = tip;
            this.atMsgList = atMsgList;
            tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null list is left alone; setTvTip hides the tip for null just as for
                    // empty.
                    if (AtTipOperator.this.atMsgList != null) {
                        AtTipOperator.this.atMsgList.clear();
                    }
                    // After the clear the list is empty, so this call sets the tip to GONE, and
                    // the tap marks the mentions as read.
                    setTvTip(AtTipOperator.this.atMsgList);
                }
            });
        }

        public ArrayList<AtMeInfo> getAtMsgList() {
            return atMsgList;
        }

        public void setTvTip(ArrayList<AtMeInfo> list) {
            if (list == null || list.isEmpty()) {
                tip.setVisibility(View.GONE);
            } else {
                tip.setVisibility(View.VISIBLE);
                // The size picks the plural form and also fills the count, so 3 mentions selects
                // the form for 3 and shows the number 3.
                tip.setText(tip.getResources().getQuantityString(R.plurals.im_chat_at_tip, list.size(), list.size()));
            }
        }
    }
}
