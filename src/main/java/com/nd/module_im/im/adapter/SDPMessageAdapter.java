/*
 * Renders messages as plain text rows. Each row's view is the inflated layout itself, cast to a
 * TextView. It shows the sender, the summary produced by the message's registered source and, when
 * the message has a receipt value, the unread text built from it.
 */
package com.nd.module_im.im.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.im.summary.MessageSourceRegistry;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/** The chat's messages, one row each: "sender: summary", and the unread count of a receipt. */
public class SDPMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty so that getItemCount works before setMessages. setMessages swaps in the given
     * list and redraws every row.
     */
    private List<ISDPMessage> messages = new ArrayList<>();

    public void setMessages(List<ISDPMessage> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous subclass, since RecyclerView.ViewHolder is abstract. Nothing is cached
        // beyond itemView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_message_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ISDPMessage message = messages.get(position);
        TextView text = (TextView) holder.itemView;
        // toBlocking().first() makes the binding thread wait until the summary observable emits
        // its first value.
        String row = message.getSender() + ": " + MessageSourceRegistry.INSTANCE.getSource(message)
                .getSummary(text.getContext(), message, 0).toBlocking().first();
        String receipt = message.getExtValue("receipt");
        // For example, receipt "3" shows the row followed by im_chat_receipt_unread formatted with
        // "3".
        text.setText(receipt == null ? row : row + " " + text.getContext().getString(R.string.im_chat_receipt_unread, receipt));
    }
}
