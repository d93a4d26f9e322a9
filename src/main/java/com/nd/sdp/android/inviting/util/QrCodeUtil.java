/*
 * Renders a string as a black-on-white QR code Bitmap using ZXing. It asks for UTF-8 only when
 * some character is above 255, then encodes to a BitMatrix and copies each module into an ARGB
 * pixel array. It returns null for null contents or when the writer rejects its arguments. A
 * WriterException is passed on to the caller.
 */
package com.nd.sdp.android.inviting.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

public class QrCodeUtil {
    public static Bitmap createQrCode(String contents, int width, int height) throws WriterException {
        Bitmap bitmap = null;
        if (contents == null) {
            return bitmap;
        }
        String contentsToEncode = contents;
        Map<EncodeHintType, Object> hints = null;
        // A null encoding leaves hints null, so ZXing falls back to its own default character set.
        String encoding = pickCharset(contentsToEncode);

        if (encoding != null) {
            hints = new EnumMap(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }

        BitMatrix result;
        try {
            result = new MultiFormatWriter().encode(contentsToEncode, BarcodeFormat.QR_CODE, width, height,
                    hints);
        } catch (IllegalArgumentException iae) {
            // An IllegalArgumentException from the writer yields a null bitmap instead of an
            // exception.
            return bitmap;
        }
        int w = result.getWidth();
        int h = result.getHeight();
        // Pixels are stored row-major at y*w+x; for example, a 600×600 matrix needs 360,000
        // entries.
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = result.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        if (bitmap != null) {
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        }
        return bitmap;
    }

    /**
     * Only characters above 255 switch to UTF-8: "é" (233) keeps null, while any CJK character
     * returns "UTF-8".
     */
    private static String pickCharset(CharSequence charSequence) {
        String encoding = null;
        for (int i = 0; i < charSequence.length(); i++) {
            char c = charSequence.charAt(i);
            if (c > 255) {
                encoding = "UTF-8";
                break;
            }
        }
        return encoding;
    }
}
