/*
 * Builds a screen with a collected text whose trailing @mention is a clickable span that opens
 * that user's page, then two play buttons, each paired with a hidden circulating animation view.
 * Each button starts its animation, registers it with the shared animation manager as the related
 * view, and plays its clip through the shared audio player. The clips are silent WAV files
 * generated in the cache directory, one and two seconds long.
 */
package com.nd.module_collections.example;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_collections.ui.utils.AudioPlayManager;
import com.nd.module_collections.ui.widget.microblog_click.MicroblogAtClickableSpan;
import com.nd.module_collections.ui.widget.recorder.AudioAnimationAsyncManager;
import com.nd.module_collections.ui.widget.recorder.CirculateBackgroundView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Example host of the collection list's helpers, which no screen of the app hosts: a collected
 * text whose "@" mention (of the user the string extra uid names, default 20002) opens that user's
 * page, as a tap on the mention would; and two voice clips (short silent WAV files written to the
 * cache), each with its playing animation: playing one stops the other's animation.
 */
public class CollectionsExampleActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uid = getIntent().getStringExtra("uid");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        String mention = "@" + (uid == null ? "20002" : uid);
        SpannableString text = new SpannableString("Great trip with " + mention);
        final MicroblogAtClickableSpan span = new MicroblogAtClickableSpan(this,
                "cmp://com.nd.social.weibo/user?uid=" + (uid == null ? "20002" : uid));
        // The span covers only the mention at the end: "Great trip with @20002" is 22 characters
        // and the mention is 6, so the span runs from 16 to 22.
        text.setSpan(span, text.length() - mention.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView post = new TextView(this);
        post.setText(text);
        post.setMovementMethod(LinkMovementMethod.getInstance());
        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made while no text is selected are routed to the span as well, so the whole
                // text acts as the link.
                if (!((TextView) v).hasSelection()) {
                    span.onClick(v);
                }
            }
        });
        root.addView(post);

        for (int i = 1; i <= 2; i++) {
            // Clip i lasts i seconds: clip1.wav is 1000 ms and clip2.wav is 2000 ms.
            final File clip = silentClip("clip" + i + ".wav", i * 1000);
            final CirculateBackgroundView animation = new CirculateBackgroundView(this);
            animation.setVisibility(View.GONE);
            Button play = new Button(this);
            play.setText("Play clip " + i);
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animation.startAnimation();
                    // Registering the view after starting it hands the shared manager the
                    // animation that is now playing.
                    AudioAnimationAsyncManager.getInstance().setRelatedView(animation);
                    AudioPlayManager.getInstance().play(clip.getAbsolutePath());
                }
            });
            root.addView(play);
            root.addView(animation, new LinearLayout.LayoutParams(80, 80));
        }
        setContentView(root);
    }

    /** A mono 8 kHz 8-bit WAV file of silence, millis long. */
    private File silentClip(String name, int millis) {
        File file = new File(getCacheDir(), name);
        // At 8000 one-byte samples a second, each millisecond is 8 bytes: 1000 ms gives 8000
        // samples and an 8044-byte file.
        int samples = 8 * millis;
        byte[] wav = new byte[44 + samples];
        put(wav, 0, "RIFF");
        // The RIFF size counts everything after its own 8 bytes, that is, the remaining 36 header
        // bytes plus the data.
        int32(wav, 4, 36 + samples);
        put(wav, 8, "WAVEfmt ");
        int32(wav, 16, 16);
        // Format tag 1 is PCM, and byte 22 holds one channel; the upper bytes of these 16-bit
        // fields stay zero from the array's initial fill.
        wav[20] = 1;
        wav[22] = 1;
        int32(wav, 24, 8000);
        // The byte rate equals the sample rate here because a mono 8-bit frame is one byte; offset
        // 32 holds that block size and offset 34 the bit depth.
        int32(wav, 28, 8000);
        wav[32] = 1;
        wav[34] = 8;
        put(wav, 36, "data");
        int32(wav, 40, samples);
        for (int i = 44; i < wav.length; i++) {
            // Unsigned 8-bit PCM centres on 0x80, so every sample sits at the midpoint, which is
            // silence.
            wav[i] = (byte) 0x80;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wav);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    private static void put(byte[] to, int at, String ascii) {
        for (int i = 0; i < ascii.length(); i++) {
            // Keeps only the low byte of each character, which is exact for the ASCII chunk ids
            // passed in.
            to[at + i] = (byte) ascii.charAt(i);
        }
    }

    private static void int32(byte[] to, int at, int value) {
        for (int i = 0; i < 4; i++) {
            // Writes little-endian, low byte first: 8036 (0x1F64) becomes 64 1F 00 00.
            to[at + i] = (byte) (value >> (8 * i));
        }
    }
}
