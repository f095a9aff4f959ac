/*
 * Renders a captcha string into a fixed 120 by 48 bitmap, using a shared instance created on first
 * use.
 */
package com.ixtano.minshengjingwu.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Draws the captcha text the server sends into a picture.
 */
public class ImageCode {

    private static final int WIDTH = 120;
    private static final int HEIGHT = 48;
    private static final int[] COLORS = {Color.rgb(0x1e, 0x5a, 0xa8), Color.rgb(0xc0, 0x39, 0x2b),
            Color.rgb(0x1e, 0x84, 0x49), Color.rgb(0x8e, 0x44, 0xad)};
    private static ImageCode instance;

    public static ImageCode getInstance() {
        if (instance == null) {
            instance = new ImageCode();
        }
        return instance;
    }

    public Bitmap createBitmap(String code) {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0xee, 0xee, 0xee));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        paint.setFakeBoldText(true);
        // Splits the width into length+1 slots. For 4 characters the step is 24, so the glyphs
        // start at x 12, 36, 60 and 84 on baseline 33.6. An empty code draws no text, only the
        // background and the line.
        float step = (float) WIDTH / (code.length() + 1);
        for (int i = 0; i < code.length(); i++) {
            // Colors cycle by index, so a fifth character reuses the first color.
            paint.setColor(COLORS[i % COLORS.length]);
            canvas.drawText(String.valueOf(code.charAt(i)), step * (i + 0.5f), HEIGHT * 0.7f, paint);
        }
        paint.setColor(Color.GRAY);
        // The gray line runs from y 14.4 at the left edge to y 28.8 at the right edge and is drawn
        // over the text.
        canvas.drawLine(0, HEIGHT * 0.3f, WIDTH, HEIGHT * 0.6f, paint);
        return bitmap;
    }
}
