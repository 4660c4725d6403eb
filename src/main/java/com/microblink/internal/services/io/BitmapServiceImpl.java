/*
 * Downloads bitmaps for a set of URLs in two ways. enqueue starts a BitmapAsyncTask that fetches
 * every URL in parallel on the shared priority pool and reports what arrives within a ten-second
 * budget; execute fetches the URLs one after another on the calling thread. Both begin by calling
 * cancel, so a running async task and the latest synchronous call are stopped before new work
 * starts.
 */
package com.microblink.internal.services.io;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.OnNullableCompleteListener;
import com.microblink.internal.ExecutorSupplier;
import com.microblink.internal.Logger;
import com.microblink.internal.Priority;
import com.microblink.internal.PriorityRunnable;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.Utility;
import com.microblink.internal.services.ServiceGenerator;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public final class BitmapServiceImpl implements BitmapService {

    private static final String TAG = "BitmapServiceImpl";

    /**
     * One list instance per service, handed to the listener each time enqueue gets no URLs, so
     * every such caller receives the same object.
     */
    private List<Bitmap> EMPTY = new ArrayList<>();

    /**
     * Holds the call currently executing in execute so cancel can abort it mid-loop.
     */
    private Call<ResponseBody> call;

    private BitmapAsyncTask bitmapAsyncTask;

    @Override
    public void cancel() {
        if (bitmapAsyncTask != null) {
            bitmapAsyncTask.cancel(true);
            bitmapAsyncTask = null;
        }
        ServiceUtils.cancel(call);
    }

    @Override
    public void enqueue(@NonNull Collection<String> urls, @NonNull final OnNullableCompleteListener<List<Bitmap>> listener) {
        try {
            cancel();
            if (!Utility.isNullOrEmpty(urls)) {
                // 10 is the timeout in seconds; a value of zero or less would fall back to
                // DEFAULT_TIMEOUT.
                bitmapAsyncTask = new BitmapAsyncTask(10, new OnNullableCompleteListener<List<Bitmap>>() {
                    @Override
                    public void onComplete(@Nullable List<Bitmap> result) {
                        listener.onComplete(result);
                    }
                });
                String[] array = new String[urls.size()];
                urls.toArray(array);
                bitmapAsyncTask.execute(array);
            } else {
                // An empty collection completes right away on the caller's thread without starting
                // a task.
                listener.onComplete(EMPTY);
            }
        } catch (Exception e) {
            Logger.e(TAG, e, "bitmap service enqueue exception!!!");
            listener.onComplete(null);
        }
    }

    @Nullable
    @Override
    public List<Bitmap> execute(@NonNull Collection<String> urls) {
        try {
            cancel();
            List<Bitmap> bitmaps = new ArrayList<>();
            // Unlike enqueue, downloads run in URL order one at a time, so the total time is the
            // sum of every request.
            for (String url : urls) {
                call = ServiceGenerator.createService(DownloadService.class).download(url);
                Response<ResponseBody> response = call.execute();
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        try {
                            InputStream stream = body.byteStream();
                            Bitmap bitmap = BitmapFactory.decodeStream(stream);
                            // Added even when decodeStream returns null, while failed responses
                            // add nothing, so positions need not match URLs: for [a, b, c] with b
                            // failing, c lands at index 1.
                            bitmaps.add(bitmap);
                        } finally {
                            body.close();
                        }
                    }
                } else {
                    Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
                }
            }
            return bitmaps;
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
        // Any exception discards the bitmaps already downloaded in this call and returns null.
        return null;
    }

    private static class BitmapAsyncTask extends AsyncTask<String, Void, List<Bitmap>> {

        private final static int DEFAULT_TIMEOUT = 10;

        private final int timeout;

        private OnNullableCompleteListener<List<Bitmap>> listener;

        BitmapAsyncTask(int timeout, OnNullableCompleteListener<List<Bitmap>> listener) {
            this.timeout = timeout <= 0 ? DEFAULT_TIMEOUT : timeout;
            this.listener = listener;
        }

        @Override
        protected List<Bitmap> doInBackground(String... strings) {
            try {
                ThreadPoolExecutor executor = ExecutorSupplier.getInstance().priority();
                // Filled from several pool threads at once
                final List<Bitmap> bitmaps = Collections.synchronizedList(new ArrayList<>());
                List<Future<?>> futures = new ArrayList<>();
                for (final String url : strings) {
                    // Each URL runs as its own MEDIUM priority job; bitmaps are appended in
                    // completion order, not URL order, and null results are dropped.
                    futures.add(executor.submit(new PriorityRunnable(Priority.MEDIUM) {
                        @Override
                        public void run() {
                            BitmapServiceCallable callable = new BitmapServiceCallable(url);
                            try {
                                Bitmap bitmap = callable.call();
                                if (bitmap != null) {
                                    bitmaps.add(bitmap);
                                }
                            } catch (Exception e) {
                                Logger.e(TAG, e.toString());
                            }
                        }
                    }));
                }
                // Returns when all downloads finish or the timeout elapses, whichever comes first.
                // A copy is returned, so downloads still running afterwards do not change it.
                long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(timeout);
                for (Future<?> future : futures) {
                    // Time spent waiting on earlier futures shrinks the budget for later ones:
                    // with a 10 s timeout and a first download taking 4 s, the second gets at most
                    // 6 s.
                    long remaining = deadline - System.nanoTime();
                    if (remaining <= 0) {
                        break;
                    }
                    try {
                        future.get(remaining, TimeUnit.NANOSECONDS);
                    } catch (TimeoutException e) {
                        // Downloads still running are left to finish on the pool; their bitmaps
                        // just miss the returned copy.
                        break;
                    } catch (ExecutionException e) {
                        // A failed job only loses its own bitmap; waiting continues with the next
                        // future.
                        Logger.e(TAG, e.toString());
                    }
                }
                synchronized (bitmaps) {
                    return new ArrayList<>(bitmaps);
                }
            } catch (Exception e) {
                // Also catches an interruption while waiting on a future, in which case the
                // listener receives null.
                Logger.e(TAG, e.toString(), e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<Bitmap> bitmaps) {
            super.onPostExecute(bitmaps);
            // AsyncTask calls this on the main thread, so the listener runs there; it is skipped
            // if the task was cancelled.
            listener.onComplete(bitmaps);
        }
    }
}
