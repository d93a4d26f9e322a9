/*
 * Maps a MediaPlayer error to an ErrorInfo using only its extra code to choose the type, while
 * both codes and the url go into the description and extra info.
 */
package com.nd.sdp.ele.android.video.engine.mp;

import android.media.MediaPlayer;

import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.PlayErrorType;

/** Turns a MediaPlayer error (what, extra) into the engine's ErrorInfo for that url. */
public class MpErrorHandler {

    public ErrorInfo getErrorType(MediaPlayer mp, String url, int what, int extra) {
        ErrorInfo info = new ErrorInfo();
        // Unsupported and malformed media both become UNSUPPORTED, and IO and timeout become IO;
        // any other extra, including 0, falls through to UNKNOWN.
        if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED || extra == MediaPlayer.MEDIA_ERROR_MALFORMED) {
            info.setErrorType(PlayErrorType.UNSUPPORTED);
        } else if (extra == MediaPlayer.MEDIA_ERROR_IO || extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
            info.setErrorType(PlayErrorType.IO);
        } else {
            info.setErrorType(PlayErrorType.UNKNOWN);
        }
        // Both codes are kept for diagnosis, so what 1 with extra -1004 gives "error 1/-1004".
        info.setErrorDesc("error " + what + "/" + extra);
        info.setExtraInfo(url);
        return info;
    }
}
