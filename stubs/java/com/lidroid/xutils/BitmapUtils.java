/*
 * Stand-in for xUtils 2's BitmapUtils: display(view, uri) fetches the image on a background thread,
 * decodes it and sets it on the view on the main thread.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, r -> {
        Thread thread = new Thread(r, "BitmapUtils");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;

    public BitmapUtils(Context context) {
        this.context = context;
    }

    public <T extends View> void display(final T container, final String uri) {
        if (uri == null || uri.isEmpty()) {
            return;
        }
        container.setTag(uri);
        // Each call downloads anew in this stub, with no memory or disk cache, unlike xUtils,
        // which caches loaded bitmaps.
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(uri).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final Bitmap loaded = bitmap;
            MAIN.post(() -> {
                if (loaded == null || !uri.equals(container.getTag())) {
                    return;
                }
                if (container instanceof ImageView) {
                    ((ImageView) container).setImageBitmap(loaded);
                } else {
                    container.setBackground(new BitmapDrawable(context.getResources(), loaded));
                }
            });
        });
    }
}
