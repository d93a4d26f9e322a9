package com.nostra13.universalimageloader.core.assist;

/**
 * Stand-in for the vendor-modified Universal Image Loader that the app calls (not served; the
 * served 1.9.5 lacks its members): one project-wide small loader, see ImageLoader. Why an image could not be shown.
 */
public class FailReason {
    private final Throwable mCause;

    public FailReason(Throwable cause) {
        mCause = cause;
    }

    public Throwable getCause() {
        return mCause;
    }
}
