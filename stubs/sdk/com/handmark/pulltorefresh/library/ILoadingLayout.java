package com.handmark.pulltorefresh.library;

/** Stand-in for the pull-to-refresh library's indicator at one end of the list. */
public interface ILoadingLayout {
    void setPullLabel(CharSequence label);
}
