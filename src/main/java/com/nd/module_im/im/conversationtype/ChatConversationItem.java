/*
 * Adapts one IConversation to the conversation list. Its uri and name come from the conversation
 * and its avatar is an empty string. A group conversation opens ChatFragment_Group, while other
 * kinds return null. getConversations narrows the stream from observeConversations to the entries
 * whose id equals this conversation's id.
 */
package com.nd.module_im.im.conversationtype;

import android.support.v4.util.Pair;

import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_Group;
import com.nd.module_im.im.h.sort.DraftTimeSortKey;
import com.nd.module_im.im.h.sort.EndTimeSortKey;
import com.nd.module_im.im.h.sort.OfficialWeightSortKey;
import com.nd.module_im.im.h.sort.SortKeyProvider;
import com.nd.module_im.im.h.sort.UpTimeSortKey;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;
import rx.functions.Func1;

/**
 * The conversation list's item of one conversation (a person, official account or group): named
 * after it, weighted by the highest of its sort keys (end time, official weight, pinned time,
 * draft or last message time); a group opens the group chat.
 */
public class ChatConversationItem extends AbstractConversationItem {
    /**
     * Shared by every item. getSortWeight asks each key for this item's value.
     */
    private static final SortKeyProvider[] SORT_KEYS = {new EndTimeSortKey(), new OfficialWeightSortKey(),
            new UpTimeSortKey(), new DraftTimeSortKey()};

    public ChatConversationItem(IConversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public long getSortWeight() {
        // Starting at 0 keeps negative keys from lowering the weight. For example, keys 10, 0, 25
        // and 0 give 25.
        long weight = 0;
        for (SortKeyProvider key : SORT_KEYS) {
            weight = Math.max(weight, key.getSortKey(this));
        }
        return weight;
    }

    @Override
    public String getUri() {
        return conversation.getChatterURI();
    }

    @Override
    public Observable<Pair<String, String>> getNameAndAvatar() {
        return Observable.just(new Pair<>(conversation.getName(), ""));
    }

    @Override
    public Class<? extends ChatFragment> getFragmentClass() {
        return conversation.getEntityGroupType() == EntityGroupType.GROUP ? ChatFragment_Group.class : null;
    }

    @Override
    protected Observable<List<IConversation>> getConversations() {
        // Read once when the stream is built, so every later list is matched against this id.
        final String id = conversation.getConversationId();
        return observeConversations().map(new Func1<List<IConversation>, List<IConversation>>() {
            @Override
            public List<IConversation> call(List<IConversation> all) {
                // Ends up empty when the conversation is no longer in the list.
                List<IConversation> mine = new ArrayList<>();
                for (IConversation one : all) {
                    if (one.getConversationId().equals(id)) {
                        mine.add(one);
                    }
                }
                return mine;
            }
        });
    }
}
