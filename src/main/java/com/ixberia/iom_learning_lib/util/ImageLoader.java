/*
 * Decodes a bitmap for an ImageView either from a local file or over HTTP through the shared
 * OkHttp client, and can wrap it as a circular drawable. init must run first, because rounding and
 * resource decoding read the stored application context. Loading runs on a single background
 * thread, so requests are handled one at a time in the order they were submitted, and each result
 * is posted back to the main looper. The view's tag records the path most recently requested for
 * that view, so a late result for an earlier path is dropped.
 */
package com.ixberia.iom_learning_lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.ixberia.android_base_lib.util.Logger;
import com.ixberia.iom_learning_lib.http.HttpClientHolder;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads images into views from a file path, a URL or a resource. Images from a URL are fetched
 * off the main thread.
 */
public final class ImageLoader {
    private static Context context;
    /**
     * One worker thread means a slow URL fetch delays every load queued after it.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageLoader() {}

    public static void init(Context context) {
        // The application context is kept rather than the caller's context, so no Activity stays
        // referenced from this static field.
        ImageLoader.context = context.getApplicationContext();
    }

    public static void loadImage(String path, ImageView view) {
        load(path, view, false);
    }

    public static void loadRoundedImage(String path, ImageView view) {
        load(path, view, true);
    }

    public static void loadRoundedImage(int resId, ImageView view) {
        // This decodes synchronously on the caller's thread and leaves the view's tag unchanged.
        view.setImageDrawable(rounded(BitmapFactory.decodeResource(context.getResources(), resId)));
    }

    private static Drawable rounded(Bitmap bitmap) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        drawable.setCircular(true);
        return drawable;
    }

    private static void load(String path, ImageView view, boolean round) {
        // The tag is set before the work is queued, so a later request for the same view replaces
        // this one as the accepted result.
        view.setTag(path);
        executor.execute(() -> {
            Bitmap bitmap = null;
            try {
                // Anything that is not an existing regular file is treated as a URL; OkHttp
                // rejects a string that is not an http or https URL, and that failure is logged
                // below, leaving the view unchanged.
                if (new File(path).isFile()) {
                    bitmap = BitmapFactory.decodeFile(path);
                } else {
                    try (Response response = HttpClientHolder.getHttpClient().newCall(new Request.Builder().url(path).build()).execute();
                         InputStream stream = response.body().byteStream()) {
                        // A non-2xx response gives a null bitmap, so the view keeps whatever image
                        // it had.
                        bitmap = response.isSuccessful() ? BitmapFactory.decodeStream(stream) : null;
                    }
                }
            } catch (Exception e) {
                Logger.e(ImageLoader.class.getSimpleName(), e);
            }
            // An effectively final copy is needed for the bitmap to be captured by the main-thread
            // lambda.
            Bitmap loaded = bitmap;
            mainHandler.post(() -> {
                if (loaded != null && path.equals(view.getTag())) {
                    if (round) {
                        view.setImageDrawable(rounded(loaded));
                    } else {
                        view.setImageBitmap(loaded);
                    }
                }
            });
        });
    }
}
