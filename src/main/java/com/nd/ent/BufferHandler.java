/*
 * Batches elements posted to a Looper thread and hands them to a receiver once none has arrived
 * for a fixed delay. An add message stores its obj unless an equal element is buffered, then
 * restarts the timeout; when the timeout fires, a copy of the buffer goes to the receiver and the
 * buffer is cleared.
 */
package com.nd.ent;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.nd.ent.buffer.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public final class BufferHandler<E> extends Handler {

    private static final String TAG = "BufferHandler";


    private final List<E> mElements = new ArrayList<>();
    private final int mDelayMillis;
    private final IReceiver<E> mIReceiver;

    public BufferHandler(Looper looper, int delayMillis, IReceiver<E> iReceiver) {
        super(looper);

        this.mDelayMillis = delayMillis;
        this.mIReceiver = iReceiver;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == R.id.entbuffer_add_request) {
            Log.d(TAG, "handleMessage: entbuffer_add_request");
            @SuppressWarnings("unchecked")
            E param = (E) msg.obj;

            if (!mElements.contains(param)) {
                Log.d(TAG, "add element");

                mElements.add(param);
            }

            if (hasMessages(R.id.entbuffer_check_time_out)) {
                removeMessages(R.id.entbuffer_check_time_out);
            }

            // Restarting the timer on every add makes the flush wait for a quiet period: with 500
            // ms, adds at 0, 200 and 400 ms give one flush at 900 ms.
            sendEmptyMessageDelayed(R.id.entbuffer_check_time_out, mDelayMillis);
        } else if (msg.what == R.id.entbuffer_check_time_out) {
            Log.d(TAG, "handleMessage: entbuffer_check_time_out");
            if (mIReceiver != null) {
                mIReceiver.receive(new ArrayList<>(mElements));
            }

            mElements.clear();
        }
    }
}
