package com.nd.module_im.im.widget.lift;

/** A falling-petal effect that a message's keyword starts: the keyword. */
public class PetalInfo {
    public final String keyword;

    public PetalInfo(String keyword) {
        this.keyword = keyword;
    }
}
