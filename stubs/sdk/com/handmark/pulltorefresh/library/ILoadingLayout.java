package com.handmark.pulltorefresh.library;

/** Stand-in for the pull-to-refresh library's indicator at one end of the list. */
public interface ILoadingLayout {
    void setPullLabel(CharSequence label);

    /** The text while it loads. */
    void setRefreshingLabel(CharSequence label);

    /** The text when a pull would be let go; a tap stands for the whole gesture here, so it never shows. */
    void setReleaseLabel(CharSequence label);
}
