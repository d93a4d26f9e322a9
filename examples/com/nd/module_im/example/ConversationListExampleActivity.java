/*
 * Takes the signed-in user's conversation list once from the IM manager, wraps each conversation
 * in a chat item, and subscribes to that item's display map and pin status. Every emission from
 * either stream re-sorts the items and rebuilds all the rows from the latest maps, so row
 * positions match the items list that the click handler indexes. All subscriptions share one
 * composite, which is cleared when the activity is destroyed.
 */
package com.nd.module_im.example;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.conversationtype.ChatConversationItem;
import com.nd.module_im.im.conversationtype.ConversationItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Example host of the conversation list's items (the IM component's list is not in the app): an
 * item per conversation of the signed-in user, in the items' sort order, each row
 * "name: content time" (pinned marked), kept up to date from each item's display map. A tap on
 * a group opens its group chat.
 */
public class ConversationListExampleActivity extends Activity {
    /**
     * Kept in the same order as the adapter's rows; show sorts it before each rebuild.
     */
    private final List<ConversationItem> items = new ArrayList<>();
    /**
     * Latest display map for each item; an item with no map yet shows an empty tail.
     */
    private final Map<ConversationItem, ArrayMap<String, Object>> displays = new HashMap<>();
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private ArrayAdapter<String> rows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        rows = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(rows);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexing by position works because show rebuilds the rows from items in the same
                // sorted order.
                ConversationItem item = items.get(position);
                // An item with no fragment class can't open a chat here, so a toast explains this
                // instead.
                if (item.getFragmentClass() == null) {
                    Toast.makeText(ConversationListExampleActivity.this, "Only group chats open here", Toast.LENGTH_SHORT).show();
                } else {
                    ChatActivity.start(ConversationListExampleActivity.this, item.getConversation().getConversationId(),
                            item.getUri(), item.getFragmentClass());
                }
            }
        });
        setContentView(list);
        // first() takes a single emission, so conversations added later are not listed. The list
        // is fetched on an io thread and delivered on the main thread.
        subscriptions.add(_IMManager.instance.getObservableConversations().first().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<IConversation>>() {
                    @Override
                    public void call(List<IConversation> conversations) {
                        for (IConversation conversation : conversations) {
                            watch(new ChatConversationItem(conversation));
                        }
                    }
                }));
    }

    private void watch(final ConversationItem item) {
        items.add(item);
        Subscription display = item.observeItems(this, 0).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayMap<String, Object>>() {
                    @Override
                    public void call(ArrayMap<String, Object> map) {
                        displays.put(item, map);
                        show();
                    }
                });
        Subscription status = item.observeStatus().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean top) {
                        // The emitted value itself is ignored; show reads the pin state through
                        // isTop.
                        show();
                    }
                });
        subscriptions.add(display);
        subscriptions.add(status);
    }

    @SuppressWarnings("unchecked")
    private void show() {
        // The raw cast lets Collections.sort use the items' own ordering. Sorting runs on every
        // call because a pin change or new content can move an item.
        Collections.sort((List) items);
        rows.clear();
        for (ConversationItem item : items) {
            ArrayMap<String, Object> map = displays.get(item);
            // For example, a pinned "Team" whose map has content "hi" and time "t" shows "Team
            // [pinned]: hi t"; with no map yet it shows "Team [pinned]: ".
            rows.add(item.getConversation().getName() + (item.isTop() ? " [pinned]" : "") + ": "
                    + (map == null ? "" : map.get("content") + " " + map.get("time")));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes every display and status stream, so no callback touches the rows after
        // destroy.
        subscriptions.clear();
    }
}
