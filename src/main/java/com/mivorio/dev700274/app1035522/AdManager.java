/*
 * Decodes image assets on one background thread and caches the bitmaps in memory, so a photo shown
 * again comes back at once. getInstance keeps one loader per application context. loadDrawable
 * either answers a cached drawable or queues a decode; once the decode is done, the drawable is
 * posted to the main thread and handed to an ImageLoadRequest, which decides whether its view
 * still wants it.
 */
package com.mivorio.dev700274.app1035522;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The gallery's image loader: decodes photo assets off the main thread and keeps them in memory
 */
public class AdManager {
    private static AdManager instance;

    private final Context context;
    /**
     * A single thread decodes one asset at a time, in the order they were asked for.
     */
    private final Executor decoder = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The budget is an eighth of the heap limit, counted in bytes because sizeOf answers each
     * bitmap's byte count; a 256 MB limit gives a 32 MB cache.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String assetPath, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };

    private AdManager(Context context) {
        this.context = context;
    }

    /**
     * One loader for the application
     */
    public static synchronized AdManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A loader built for another application context is replaced, so neither its context nor
        // its cache is reused.
        if (instance == null || instance.context != appContext) {
            instance = new AdManager(appContext);
        }
        return instance;
    }

    /**
     * Answers the asset's image at once when it is in memory. Otherwise answers null, decodes the
     * asset in the background and hands it to the request on the main thread.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final ImageLoadRequest request) {
        Bitmap cached = cache.get(assetPath);
        if (cached != null) {
            return new BitmapDrawable(context.getResources(), cached);
        }
        // On a miss the caller gets null and must wait for the request to fill the view.
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    InputStream in = context.getAssets().open(assetPath);
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // When the asset can't be opened or decoded nothing is cached or posted, so the
                // request is never called.
                if (bitmap != null) {
                    cache.put(assetPath, bitmap);
                    final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                    // The drawable is handed over on the main thread because the request touches
                    // its view.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            request.onLoaded(drawable);
                        }
                    });
                }
            }
        });
        return null;
    }
}
