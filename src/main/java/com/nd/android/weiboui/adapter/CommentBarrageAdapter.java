package com.nd.android.weiboui.adapter;

import com.nd.android.weiboui.bean.MicroblogCommentExt;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments a post's barrage scrolls through; the barrage view listens for changes.
 */
public class CommentBarrageAdapter {
    private final List<MicroblogCommentExt> comments = new ArrayList<>();
    private Runnable observer;

    public void setData(List<MicroblogCommentExt> data) {
        comments.clear();
        comments.addAll(data);
    }

    public int getItemsCount() {
        return comments.size();
    }

    /** "name: comment" (the uid when the author's name is not known). */
    public String getItemText(int index) {
        MicroblogCommentExt comment = comments.get(index);
        String name = comment.getUser() != null ? comment.getUser().getNickname() : String.valueOf(comment.getUid());
        return name + ": " + comment.getContent();
    }

    public void setObserver(Runnable observer) {
        this.observer = observer;
    }

    public void notifyDataChangedEvent() {
        if (observer != null) {
            observer.run();
        }
    }
}
