/*
 * Performs asset and file reads and file writes on AsyncTasks, keeping one task reference per kind
 * of operation. Starting an operation first cancels the earlier task of the same kind through
 * ServiceUtils, so a new request replaces an unfinished one, and cancel stops all three. Failures
 * are not thrown to callers: they reach the listener as an empty string or false, or are returned
 * as an empty string.
 */
package com.microblink.internal.services.io;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.microblink.OnCompleteListener;
import com.microblink.internal.DiskUtils;
import com.microblink.internal.Logger;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.Utility;

import java.io.InputStream;

public final class AssetManagerServiceImpl implements AssetManagerService {

    private static final String TAG = "AssetManagerServiceImpl";

    private static final String EMPTY = "";

    @NonNull
    private Context context;

    /**
     * Each field holds the most recent task of its kind so that cancel and the next request of
     * that kind can reach it; they start out null.
     */
    private AsyncTask<String, Void, String> readerFromAssets;

    private AsyncTask<String, Void, Boolean> writerOutPut;

    private AsyncTask<String, Void, String> readerOutPut;

    AssetManagerServiceImpl(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void cancel() {
        ServiceUtils.cancel(readerFromAssets, writerOutPut, readerOutPut);
    }

    @Override
    public void enqueueReadFileFromAssets(@NonNull String path, @NonNull final OnCompleteListener<String> listener) {
        try {
            ServiceUtils.cancel(readerFromAssets);
            readerFromAssets = new ReadFromAssetsTask(context, new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull String result) {
                    listener.onComplete(result);
                }
            }).execute(path);
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            // Runs right away on the caller's thread when creating or starting the task throws.
            listener.onComplete(EMPTY);
        }
    }

    @Override
    public void enqueueReadFileFromInput(@NonNull String path, @NonNull final OnCompleteListener<String> listener) {
        try {
            ServiceUtils.cancel(readerOutPut);
            readerOutPut = new ReadFromFileInputTask(context, new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull String result) {
                    listener.onComplete(result);
                }
            }).execute(path);
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            listener.onComplete(EMPTY);
        }
    }

    @Override
    public void enqueueWriteFileToOutput(@NonNull String fileName, @NonNull String content, @NonNull final OnCompleteListener<Boolean> listener) {
        try {
            ServiceUtils.cancel(writerOutPut);
            writerOutPut = new WriteToFileOutPutTask(context, fileName, new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(@NonNull Boolean result) {
                    listener.onComplete(result);
                }
            }).execute(content);
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            listener.onComplete(false);
        }
    }

    @NonNull
    @Override
    public String executeReadFileFromAssets(@NonNull String fileName) {
        // Cancels any queued asynchronous asset read before reading the file directly on the
        // calling thread.
        ServiceUtils.cancel(readerFromAssets);
        InputStream stream = null;
        try {
            stream = context.getAssets().open(fileName);
            String content = DiskUtils.tryReadFile(stream);
            // Null or empty content is normalised to EMPTY so callers always get a non-null
            // string.
            return Utility.isNullOrEmpty(content) ? EMPTY : content;
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        } finally {
            // Runs on success and failure alike; stream is still null here when open throws.
            Utility.closeable(stream);
        }
        // Reached only after an exception, since every successful path returns inside the try.
        return EMPTY;
    }
}
