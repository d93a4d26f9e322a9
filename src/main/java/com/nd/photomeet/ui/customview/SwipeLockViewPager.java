/*
 * A pager that can block swipes in one direction or in both, and reports two events to a listener:
 * onSwipe when a finger lifts to the left of where it went down, and onLock when a touch is
 * blocked. Each report sets a guard flag and starts a 2500 ms Handler timer that clears it, so
 * each listener method fires at most once in that window.
 */
package com.nd.photomeet.ui.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nd.photomeet.widget.LazyViewPager;

public class SwipeLockViewPager extends LazyViewPager {
    private static final String TAG = "SwipeLockViewPager";

    private static final int LOCK_FORWARD = 0;
    private static final int LOCK_BACK = 1;

    /**
     * The delay before the matching guard flag is cleared. It is static but not final, so all
     * pagers share it.
     */
    private static long SHOW_LOCK_DURATION = 2500L;
    /**
     * This is null until setLockDirection is called. Null matches neither ALL nor NONE, so every
     * event is allowed.
     */
    private SwipeLockDirection mSwipeLockDirection;

    private float mTouchX;
    private float mLastX;

    private OnSwipeLockListener mListener;

    boolean isForward = false;

    /**
     * The handler is created along with the field, so it posts to the looper of the thread that
     * builds the view.
     */
    private UpdateLockStateHandler mUpdateHandler = new UpdateLockStateHandler();

    private boolean mIsNotifyLock = false;

    private boolean mIsForwardLock = false;

    public interface OnSwipeLockListener {
        public void onSwipe();
        public void onLock();
    }

    public enum SwipeLockDirection {
        ALL, LEFT, RIGHT, NONE
    }

    public SwipeLockViewPager(Context context) {
        super(context);
    }

    public SwipeLockViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ALL allows everything and NONE blocks everything. For LEFT or RIGHT, each move is measured
     * against the down point. With LEFT, a finger at x 150 after going down at 100 gives a diffX
     * of 50 and is blocked; with RIGHT, a negative diffX is blocked. Down, up and all other
     * actions pass.
     */
    private boolean isSwipeAllowed(MotionEvent event) {
        boolean result = true;

        if (mSwipeLockDirection == SwipeLockDirection.ALL) {
            return result;
        }

        if (mSwipeLockDirection == SwipeLockDirection.NONE) {
            return false;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mLastX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float diffX = event.getX() - mLastX;
            if (diffX > 0 && mSwipeLockDirection == SwipeLockDirection.LEFT) {
                result = false;
            } else if (diffX < 0 && mSwipeLockDirection == SwipeLockDirection.RIGHT) {
                result = false;
            } else {
                result = true;
            }
        }

        return result;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {

        boolean result = false;
        if (isSwipeAllowed(event)) {
            isForward = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTouchX = event.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    // A finger moving left, for example down at 300 and up at 120, counts as
                    // forward.
                    if(event.getX() < mTouchX) {
                        isForward = true;
                    }
                    break;
                default:
                    break;
            }

            if (mListener != null && isForward && !mIsForwardLock) {
                mIsForwardLock = true;
                mListener.onSwipe();
                Message message = mUpdateHandler.obtainMessage();
                message.what = LOCK_FORWARD;
                mUpdateHandler.sendMessageDelayed(message, SHOW_LOCK_DURATION);
            }
            result = super.onTouchEvent(event);
        } else { // 滑动被锁定

            // Blocked events never reach the superclass, and the method returns false.
            if (mListener != null && !mIsNotifyLock) {
                mIsNotifyLock = true;
                mListener.onLock();
                Message message = mUpdateHandler.obtainMessage();
                message.what = LOCK_BACK;
                mUpdateHandler.sendMessageDelayed(message, SHOW_LOCK_DURATION);
            }
        }

        return result;
    }

    public void setLockDirection(SwipeLockDirection swipeLockDirection) {
        mSwipeLockDirection = swipeLockDirection;
    }

    public void setSwipeLockListener(OnSwipeLockListener listener) {
        mListener = listener;
    }

    /**
     * Runs on the handler's looper and reopens the notification named by the message's what code.
     */
    private class UpdateLockStateHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOCK_FORWARD:
                    mIsForwardLock = false;
                    break;
                case LOCK_BACK:
                    mIsNotifyLock = false;
                    break;
                default:
                    break;
            }
        }
    }

}
