/*
 * Bean for the caller's surprise totals; either count reads as 0 when the reply leaves it out.
 */
package com.nd.module_birthdaywishes.model;

/**
 * The caller's surprise counts: {received, sent}.
 */
public class ResultGetSurpriseStats {
    private int received;
    private int sent;

    public int getReceived() {
        return received;
    }

    public void setReceived(int received) {
        this.received = received;
    }

    public int getSent() {
        return sent;
    }

    public void setSent(int sent) {
        this.sent = sent;
    }
}
