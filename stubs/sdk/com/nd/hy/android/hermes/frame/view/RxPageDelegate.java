package com.nd.hy.android.hermes.frame.view;

/**
 * Stand-in for the e-learning (hermes) frame's page delegate: what a page does beside its own
 * work (here nothing: the stand-in's pages need no lifecycle bookkeeping).
 */
public class RxPageDelegate {
}
