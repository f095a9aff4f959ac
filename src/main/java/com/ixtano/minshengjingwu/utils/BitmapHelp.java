package com.ixtano.minshengjingwu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lidroid.xutils.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Image helpers: the shared BitmapUtils, and shrinking a picture before it is uploaded.
 */
public class BitmapHelp {

    private static BitmapUtils bitmapUtils;

    public static BitmapUtils getBitmapUtils(Context context) {
        // The first call creates it; later calls reuse it whatever context they pass.
        if (bitmapUtils == null) {
            bitmapUtils = new BitmapUtils(context.getApplicationContext());
        }
        return bitmapUtils;
    }

    /** Scales the picture to fit width x height and writes it as a JPEG into the cache folder. */
    public static File compressBitmap(Context context, int width, int height, File file) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            throw new IOException("not a picture: " + file);
        }
        // Never enlarges, since scale is capped at 1. E.g. 4000x3000 into 800x800 gives min(0.2,
        // 0.267) = 0.2, so 800x600.
        float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
        // At least 1 pixel per side, since createScaledBitmap rejects 0.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        // Named after the source file, so compressing the same file again overwrites the earlier
        // output.
        File out = new File(context.getCacheDir(), "upload_" + file.getName() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        }
        return out;
    }
}
