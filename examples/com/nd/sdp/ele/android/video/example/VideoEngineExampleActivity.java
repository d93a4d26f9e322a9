/*
 * Plays one media file through MPEngine into a placeholder view and logs each reported state as a
 * line below the path. The path comes from the path extra or, when that is missing, from a silent
 * WAV file written to the cache. onStateChanged formats each report with a name looked up from its
 * code, and appends it only when it differs from the previous line. The engine is created last in
 * onCreate and released in onDestroy; the Play, Pause and Resume buttons call it directly.
 */
package com.nd.sdp.ele.android.video.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.engine.mp.MPEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Example for the video engine, which no screen of the app hosts: plays a local media file (extra
 * {@code path}; without it, a silent WAV file of {@code seconds} seconds, default 3, that it
 * writes to its cache) through MPEngine, and lists each state the engine reports (a state
 * repeated at once shows once), as "<VideoState> <code> <what the code tells> [error]".
 */
public class VideoEngineExampleActivity extends Activity implements MPEngine.OnVideoStateListener {
    private MPEngine mEngine;
    private TextView mStates;
    /**
     * The last line appended, used only to drop an immediately repeated report; a state seen
     * earlier but not just before still shows.
     */
    private String mLast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        View video = new View(this);
        // A plain view 300 pixels high, handed to the engine at the end of onCreate.
        layout.addView(video, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300));
        final String path = getIntent().getStringExtra("path") != null ? getIntent().getStringExtra("path")
                : silentWav(getIntent().getStringExtra("seconds"));
        Button play = new Button(this);
        play.setText("Play");
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEngine.play(path);
            }
        });
        Button pause = new Button(this);
        pause.setText("Pause");
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEngine.pause();
            }
        });
        Button resume = new Button(this);
        resume.setText("Resume");
        resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEngine.resume();
            }
        });
        mStates = new TextView(this);
        mStates.setText(path);
        layout.addView(play);
        layout.addView(pause);
        layout.addView(resume);
        layout.addView(mStates);
        setContentView(layout);
        // Created after the views; the buttons only reach mEngine when clicked, by which time it
        // is set.
        mEngine = new MPEngine(video, this);
    }

    @Override
    public void onStateChanged(VideoState videoState, int state, Object obj) {
        // For example, a report with code 33 and no object reads as the VideoState's text followed
        // by "33 paused".
        String line = videoState + " " + state + " " + name(state) + (obj == null ? "" : " " + obj);
        if (!line.equals(mLast)) {
            mLast = line;
            mStates.append("\n" + line);
        }
    }

    /** What the engine's state code tells (see VideoState). */
    private static String name(int state) {
        switch (state) {
            case 0:
                return "preparing";
            case 1:
                return "prepared";
            case 16:
                return "started";
            case 17:
                return "buffering";
            case 20:
                return "playing";
            case 33:
                return "paused";
            case 48:
                return "completed";
            default:
                // Any code not listed above, including unknown ones, is labelled error.
                return "error";
        }
    }

    @Override
    protected void onDestroy() {
        // The engine is released before super.onDestroy runs.
        mEngine.release();
        super.onDestroy();
    }

    /** A silent 8 kHz 8-bit mono WAV file of that many seconds in the cache. */
    private String silentWav(String seconds) {
        // One byte per sample at 8000 samples a second: the default of 3 seconds gives 24000 data
        // bytes and a 24044-byte file. A non-numeric extra makes parseInt throw.
        int length = 8000 * (seconds == null ? 3 : Integer.parseInt(seconds));
        // The fixed file name means each call overwrites the same file.
        File file = new File(getCacheDir(), "silence.wav");
        // Exactly 44 bytes, filled by the twelve puts below, in little-endian order as WAV
        // requires.
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + length).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1)
                .putShort((short) 8).put("data".getBytes()).putInt(length);
        byte[] data = new byte[length];
        // 128 is the midpoint of unsigned 8-bit PCM, that is, silence.
        java.util.Arrays.fill(data, (byte) 128);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            out.write(data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file.getPath();
    }
}
