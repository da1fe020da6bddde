package com.RenteBex.mirasantika;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/** Keeps the decoded images in memory, and loads those it does not have through their task. */
public final class ImageLoader {

    private static ImageLoader instance;
    final LruCache<String, BitmapDrawable> cache;

    private ImageLoader(int size) {
        cache = new LruCache<String, BitmapDrawable>(size) {
            @Override
            protected int sizeOf(String path, BitmapDrawable bitmapdrawable) {
                return bitmapdrawable.getBitmap().getByteCount();
            }
        };
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            // An eighth of the memory this app may use.
            int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
            instance = new ImageLoader(memoryClass * 1024 * 1024 / 8);
        }
        return instance;
    }

    // Returns the cached image, or null after starting the task that loads it.
    public BitmapDrawable getDrawable(String path, ImageLoadTask imageloadtask) {
        BitmapDrawable bitmapdrawable = cache.get(path);
        if (bitmapdrawable == null) {
            imageloadtask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
        }
        return bitmapdrawable;
    }
}
