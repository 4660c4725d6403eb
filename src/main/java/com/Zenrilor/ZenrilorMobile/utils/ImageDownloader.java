package com.Zenrilor.ZenrilorMobile.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images by URL (http(s), file or content) into ImageViews off the main thread. Decoded
 * bitmaps stay in a memory cache and the fetched bytes in the app's cache directory, so a URL is
 * fetched once until its cache entry is cleared.
 */
@EBean
public class ImageDownloader {

    private static final LruCache<String, Bitmap> memoryCache = new LruCache<>(40);
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);

    @RootContext
    protected Context context;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void download(Uri url, ImageView imageView) {
        download(url == null ? null : url.toString(), imageView, 0);
    }

    public void download(Uri url, ImageView imageView, int placeholderResId) {
        download(url == null ? null : url.toString(), imageView, placeholderResId);
    }

    public void download(String url, ImageView imageView) {
        download(url, imageView, 0);
    }

    /**
     * Shows the placeholder (if any) until the image arrives. The view is tagged with the URL, so a
     * recycled view only gets the image of the URL it was last asked to show.
     */
    public void download(final String url, final ImageView imageView, int placeholderResId) {
        imageView.setTag(url);
        Bitmap cached = url == null ? null : memoryCache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        if (placeholderResId != 0) {
            imageView.setImageResource(placeholderResId);
        }
        if (url == null || url.isEmpty()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                if (bitmap == null) {
                    return;
                }
                memoryCache.put(url, bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    public void clearCacheForUrl(String url) {
        if (url == null) {
            return;
        }
        memoryCache.remove(url);
        cacheFile(url).delete();
    }

    public void clearFileCache() {
        memoryCache.evictAll();
        File[] files = cacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private Bitmap fetch(String url) {
        File file = cacheFile(url);
        try {
            if (!file.exists()) {
                InputStream in = openStream(url);
                try {
                    OutputStream out = new FileOutputStream(file);
                    try {
                        FileCache.copyStream(in, out);
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            }
            InputStream cachedIn = new FileInputStream(file);
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(cachedIn);
                if (bitmap == null) {
                    file.delete();
                }
                return bitmap;
            } finally {
                cachedIn.close();
            }
        } catch (IOException e) {
            file.delete();
            return null;
        }
    }

    private InputStream openStream(String url) throws IOException {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("content".equals(scheme) || "file".equals(scheme) || "android.resource".equals(scheme)) {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("No content for " + url);
            }
            return in;
        }
        return new URL(url).openStream();
    }

    private File cacheDir() {
        File dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
        return dir;
    }

    private File cacheFile(String url) {
        return new File(cacheDir(), String.valueOf(url.hashCode()));
    }
}
