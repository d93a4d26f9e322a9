package com.nd.module_im.im.conversationtype;

import rx.functions.Func1;

/** A summary on one line: line breaks become spaces. */
class SummaryTextMapper implements Func1<CharSequence, CharSequence> {
    private final AbstractConversationItem item;

    SummaryTextMapper(AbstractConversationItem item) {
        this.item = item;
    }

    @Override
    public CharSequence call(CharSequence summary) {
        return summary.toString().replace('\n', ' ');
    }
}
