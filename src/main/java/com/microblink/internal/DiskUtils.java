package com.microblink.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.microblink.FrameCharacteristics;
import com.microblink.ReceiptSdk;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Utility class for reading and writing to the local files.
 */
public final class DiskUtils {
    private static final String TAG = "DiskUtils";
    private static final String MICRO_BLINK_DIRECTORY_TMP = "/microblink/tmp";
    public static final String MICRO_BLINK_DIRECTORY_CAPTURED = "/microblink/captured";
    /**
     * Orders files oldest first by the number timeStamp pulls from each path. timeStamp never
     * returns null, so a path with no numeric part counts as 0 and sorts before every stamped
     * file.
     */
    private static Comparator<File> FILE_COMPARATOR = new Comparator<File>() {
        @Override
        public int compare(File o1, File o2) {
            final Long lhsTimeStamp = timeStamp(o1);
            final Long rhsTimeStamp = timeStamp(o2);
            if (lhsTimeStamp == null) {
                return 1;
            }
            if (rhsTimeStamp == null) {
                return -1;
            }
            if (lhsTimeStamp < rhsTimeStamp) {
                return -1;
            } else if (rhsTimeStamp < lhsTimeStamp) {
                return 1;
            }
            return 0;
        }
    };

    /**
     * Throws even when reached through reflection, so no DiskUtils instance can exist.
     */
    private DiskUtils() {
        throw new InstantiationError("DiskUtils constructor can't be called!");
    }

    /**
     * Returns the list of Files that contain the given sessionId in filename
     *
     * @param context   application context
     * @param sessionId id of the session that the frames belong to
     * @param external  whether the search should be done on external storage
     *
     * @return filenames that contain the session id
     */
    @NonNull
    public static List<File> capturedFiles(@NonNull Context context, @NonNull String sessionId, boolean external) {
        // Every failure or non-match ends in a new, mutable, empty list. Callers never get null.
        try {
            File directory;
            if (external) {
                directory = externalDirectory(context);
            } else {
                directory = internalDirectory(context);
            }
            if (directory != null) {
                // listFiles returns null when the path is not a directory or cannot be read. That
                // case falls through to the empty list.
                File[] files = directory.listFiles();
                if (files != null && files.length > 0) {
                    FileMapper fileMapper = new FileMapper(sessionId);
                    // transform returns null when it catches an exception. That case and an empty
                    // match both fall through to the empty list.
                    List<File> filteredFiles = fileMapper.transform(files);
                    if (!Utility.isNullOrEmpty(filteredFiles)) {
                        // if the mapping returned files sort them by the time they were saved
                        Collections.sort(filteredFiles, FILE_COMPARATOR);
                        return filteredFiles;
                    }
                }
            }
        } catch (Exception ex) {
            Logger.e(TAG, ex.toString());
        }
        return new ArrayList<>();
    }

    /**
     * @param path     file path
     * @param sessionId sessionId of the session that frames came from
     *
     * @return true if {@code sessionId} was in name, false otherwise
     */
    public static boolean containsId(@NonNull File path, @NonNull String sessionId) {
        // This is a plain substring test on the whole absolute path, not only the file name.
        // Directories and missing files never match, because fileExists must pass first.
        return fileExists(path) && path.getAbsolutePath().contains(sessionId);
    }

    /**
     * Returns a re-usable template for image extracting. This method uses "receipt" (or "debug" in debug mode) as prefix.
     *
     * @param frameIndex     index of frame processed
     * @param processId      process id that frame came from
     * @param characteristics frame characteristics
     *
     * @return name template
     */
    @NonNull
    public static String createName(int frameIndex, int processId, int frameType, @NonNull FrameCharacteristics characteristics) {
        return createName(ReceiptSdk.debug() ? "debug" : "receipt", frameIndex, processId, frameType, characteristics);
    }

    /**
     * Returns a re-usable template for image extracting with a custom prefix.
     *
     * @param prefix         custom prefix
     * @param frameIndex     index of frame processed
     * @param processId      process id that frame came from
     * @param characteristics frame characteristics
     *
     * @return name template
     */
    @NonNull
    public static String createName(@NonNull String prefix, int frameIndex, int processId, int frameType, @NonNull FrameCharacteristics characteristics) {
        // System.nanoTime() keeps names from repeated calls distinct. It is also the first numeric
        // field, so timeStamp reads it as the sort key, as in "receipt_<nanos>_2_5_3" plus the
        // extension. Nano time only orders files within one process run; it is not wall-clock
        // time.
        return prefix + "_" +
                System.nanoTime() + "_" +
                frameType + "_" +
                frameIndex + "_" +
                processId +
                characteristics.toExtension();
    }

    /**
     * Cropped frames are saved with this template.
     *
     * @param timeStamp      time stamp of last frame
     * @param frameIndex     index of frame processed
     * @param processId      process id that frame came from
     * @param characteristics frame characteristics
     *
     * @return name template
     */
    @NonNull
    public static String croppedFileName(long timeStamp, int frameIndex, int processId, @NonNull FrameCharacteristics characteristics) {
        // timeStamp skips "scanned" and "frame", so timeStamp is the sort key for cropped files.
        return "scanned_frame_" + timeStamp + "_cropped_" + frameIndex + "_" + processId + characteristics.toExtension();
    }

    /**
     * Delete file from ${appfiledir}/${directory}
     *
     * @param context   application context
     * @param directory directory name
     * @param cleanMainDirectory whether the main directory should be deleted as well
     */
    public static void deleteFile(@NonNull Context context, @NonNull String directory, boolean cleanMainDirectory) {
        try {
            // Only files directly inside the directory are removed. Delete results are ignored, so
            // a non-empty subdirectory stays, and so does the main directory if anything is left
            // in it.
            File files = new File(context.getFilesDir(), directory);
            File[] filesInside = files.listFiles();
            if (filesInside != null && filesInside.length > 0) {
                for (File file : filesInside) {
                    //noinspection ResultOfMethodCallIgnored
                    file.delete();
                }
            }
            if (cleanMainDirectory) {
                //noinspection ResultOfMethodCallIgnored
                files.delete();
            }
        } catch (Exception ex) {
            Logger.e(TAG, ex.toString());
        }
    }

    /**
     * Delete files from ${appfiledir}/${directory}
     *
     * @param context            application context
     * @param directory          directory to delete from
     * @param excludeFileName    name of excluded file
     * @param cleanMainDirectory whether the main directory should be deleted as well
     */
    private static void deleteFiles(@NonNull Context context, @NonNull String directory, @Nullable String excludeFileName, boolean cleanMainDirectory) {
        try {
            File files = new File(context.getFilesDir(), directory);
            File[] filesInside = files.listFiles();
            if (filesInside != null && filesInside.length > 0) {
                for (File file : filesInside) {
                    if (file != null) {
                        final String path = file.getAbsolutePath();
                        // && binds tighter than ||. With no exclusion, every file is deleted.
                        // Otherwise only paths that do not contain excludeFileName are deleted.
                        if (Utility.isNullOrEmpty(excludeFileName) || !Utility.isNullOrEmpty(path) && !path.contains(excludeFileName)) {
                            //noinspection ResultOfMethodCallIgnored
                            file.delete();
                        }
                    }
                }
            }
            if (cleanMainDirectory) {
                //noinspection ResultOfMethodCallIgnored
                files.delete();
            }
            // External cleanup runs only when the permission is granted. It applies
            // excludeFileName the same way, so paths that contain it are kept.
            if (ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                File externalFiles = context.getExternalFilesDir(directory);
                if (externalFiles != null) {
                    File[] files1 = externalFiles.listFiles();
                    for (File file : files1) {
                        if (Utility.isNullOrEmpty(excludeFileName) || !file.getAbsolutePath().contains(excludeFileName)) {
                            //noinspection ResultOfMethodCallIgnored
                            file.delete();
                        }
                    }
                    if (cleanMainDirectory) {
                        //noinspection ResultOfMethodCallIgnored
                        externalFiles.delete();
                    }
                }
            }
        } catch (Exception ex) {
            Logger.e(TAG, ex.toString());
        }
    }

    /**
     * Deletes files async. See also {@link #deleteFiles(Context, String, String, boolean)}
     *
     * @param context             application context
     * @param excludedSessionId   session id that should be excluded from deleted files
     * @param cleanMainDirectory  should main directory also be cleaned
     */
    public static void deleteFilesAsync(@NonNull final Context context, @Nullable final String excludedSessionId, final boolean cleanMainDirectory) {
        // Returns before anything is deleted. AsyncTask.execute runs the work on AsyncTask's
        // shared serial executor, and the captured directory is cleaned before tmp.
        try {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        deleteFiles(context, MICRO_BLINK_DIRECTORY_CAPTURED, excludedSessionId, cleanMainDirectory);
                        deleteFiles(context, MICRO_BLINK_DIRECTORY_TMP, excludedSessionId, cleanMainDirectory);
                    } catch (Exception ex) {
                        Logger.w(TAG, ex.toString());
                    }
                }
            });
        } catch (Exception ex) {
            Logger.e(TAG, ex.toString());
        }
    }

    /**
     * Returns the template for images saved via DirectApi.
     *
     * @param prefix         name of session
     * @param imageIndex     index of image for current session
     * @param imageType      image type
     * @param characteristics image characteristics
     *
     * @return name template
     */
    @NonNull
    public static String directFilename(@NonNull String prefix, int imageIndex, int imageType, @NonNull FrameCharacteristics characteristics) {
        // Example: prefix "s1", index 0, type 1 gives "s1_direct_api_<nanos>_0_1" plus the
        // extension. timeStamp sorts by the nanos unless a prefix part starts with a digit.
        return prefix + "_direct_api_" +
                System.nanoTime() + "_" +
                imageIndex + "_" +
                imageType +
                characteristics.toExtension();
    }

    /**
     * Returns the captured files directory in external storage.
     *
     * @param context application context
     *
     * @return assigned external storage directory
     */
    private static File externalDirectory(@NonNull Context context) {
        File files = null;
        try {
            // getExternalFilesDir returns null when external storage is unavailable. capturedFiles
            // treats null as "no files".
            files = context.getExternalFilesDir(MICRO_BLINK_DIRECTORY_CAPTURED);
        } catch (Exception exception) {
            Logger.e(TAG, exception.toString());
        }

        return files;
    }

    /**
     * @param path file path with filename
     *
     * @return true if the path is an existing file, false otherwise
     */
    public static boolean fileExists(@NonNull File path) {
        boolean isOk = false;
        try {
            // isFile is false for directories as well as missing paths. Any exception also yields
            // false.
            isOk = path.isFile() && path.exists();
        } catch (Exception ex) {
            Logger.e(TAG, ex.toString());
        }
        return isOk;
    }

    /**
     * @param paths list of file paths
     *
     * @return List of file paths filtered by existing files
     */
    @NonNull
    public static List<File> filterFilesThatDontExist(@NonNull List<File> paths) {
        // Always returns a new list and leaves the input untouched. Null and empty input give an
        // empty list.
        try {
            if (Utility.isNullOrEmpty(paths)) {
                return Utility.newArrayList(new File[0]);
            }
            List<File> filtered = Utility.newArrayList(new File[0]);
            for (File file : paths) {
                if (fileExists(file)) {
                    filtered.add(file);
                }
            }
            return filtered;
        } catch (Exception ex) {
            Logger.e(TAG, ex.toString());
        }
        return Utility.newArrayList(new File[0]);
    }

    /**
     * Returns the captured files directory in internal storage.
     *
     * @param context application context
     *
     * @return assigned internal directory
     */
    private static File internalDirectory(@NonNull Context context) {
        File files = null;
        try {
            files = new File(context.getFilesDir(), MICRO_BLINK_DIRECTORY_CAPTURED);
        } catch (Exception exception) {
            Logger.e(TAG, exception.toString());
        }
        return files;
    }

    /**
     * Takes the first underscore-separated part of the whole path that starts with a digit. For
     * example, ".../receipt_123456_2_0_7.jpg" yields 123456. A directory name in the path counts
     * too.
     */
    private static Long timeStamp(@NonNull File file) {
        final String[] parts = file.getPath().split("_");
        String timeStampPart = null;
        if (parts.length > 0) {
            for (String part : parts) {
                if (part.matches("^[0-9].*$")) {
                    timeStampPart = part;
                    break;
                }
            }
        }
        if (Utility.isNullOrEmpty(timeStampPart)) {
            timeStampPart = "0";
        }
        // A matching part that is not a whole number, such as "7.jpg", throws
        // NumberFormatException here.
        return Long.valueOf(timeStampPart);
    }

    /**
     * Attempts to read a file from stream
     *
     * @param stream stream input stream
     *
     * @return file content
     */
    @Nullable
    public static String tryReadFile(@NonNull InputStream stream) {
        try {
            // Reads the entire stream into memory. Closing the buffer also closes the given
            // stream. Returns null on an IOException.
            BufferedSource buffer = Okio.buffer(Okio.source(stream));
            final String content = buffer.readUtf8();
            buffer.close();
            return content;
        } catch (IOException ex) {
            Logger.e(TAG, ex.toString());
        }
        return null;
    }

    /**
     * Write Bitmap on disk with name
     *
     * @param context         application context
     * @param bitmap          image
     * @param directory       directory name
     * @param name            file path with filename, currently it is frame name template
     * @param characteristics image compress rate, format and amount of bits used
     *
     * @return file object that was written to
     */
    @Nullable
    public static File writeToDisk(@NonNull Context context,
                                   @NonNull Bitmap bitmap,
                                   @NonNull String directory,
                                   @NonNull String name,
                                   @NonNull FrameCharacteristics characteristics) {
        File dataFile = null;
        try {
            // This overload always writes to internal storage, whatever
            // characteristics.externalStorage() says.
            final File directoryToWriteTo = new File(context.getFilesDir(), directory);
            //noinspection ResultOfMethodCallIgnored
            directoryToWriteTo.mkdirs();
            final File file = new File(directoryToWriteTo.getAbsolutePath(), name);
            // appendingSink adds to an existing file instead of replacing it, so name must be
            // unique. createName's nanoTime provides that.
            final BufferedSink buffer = Okio.buffer(Okio.appendingSink(file));
            // The boolean returned by compress is ignored. Success below means only that a file
            // exists.
            try {
                bitmap.compress(characteristics.compressFormat(), characteristics.compressionQuality(), buffer.outputStream());
                buffer.flush();
            } finally {
                buffer.close();
            }

            // everything went OK
            if (fileExists(file)) {
                dataFile = file;
            }
        } catch (Exception ex) {
            Logger.e(TAG, ex.toString());
        }
        return dataFile;
    }

    /**
     * Writes Bitmap on disk. This version of the method stores data in ${appFileDirectory}/microblink/tmp
     *
     * @param context         application context
     * @param name            file path with filename
     * @param bitmap          image
     * @param characteristics image compress rate, format and amount of bits used
     *
     * @see #writeToDisk(Context, String, String, Bitmap, FrameCharacteristics)
     */
    public static void writeToDisk(@NonNull Context context,
                                   @NonNull String name,
                                   @NonNull Bitmap bitmap,
                                   @NonNull FrameCharacteristics characteristics) {
        // Passes name before directory, matching the (Context, String, String, Bitmap, ...)
        // overload, not the Bitmap-first one.
        writeToDisk(context, name, MICRO_BLINK_DIRECTORY_TMP, bitmap, characteristics);
    }

    /**
     * Attempts to write data into local storage, or into external storage if the characteristics ask for it.
     * See also {@link #writeToDisk(Context, Bitmap, String, String, FrameCharacteristics)}
     *
     * @param context          application context
     * @param name             frame filename
     * @param directory        directory name
     * @param bufferData       image to write
     * @param characteristics  saved frame characteristics
     *
     * @return file object that was written to
     */
    @Nullable
    public static File writeToDisk(@NonNull Context context,
                                   @NonNull String name,
                                   @NonNull String directory,
                                   @NonNull Bitmap bufferData,
                                   @NonNull FrameCharacteristics characteristics) {
        File dataFile = null;
        File storage;
        try {
            // by default we always save to internal storage
            storage = new File(context.getFilesDir(), directory);
            // Validates the external storage directory and permissions before writing to it.
            if (characteristics.externalStorage()) {
                // If this check throws, the catch below logs it and the method returns null
                // without writing.
                Validate.hasWriteExternalStoragePermissions(context, true);
                storage = context.getExternalFilesDir(directory);
            }

            // Null here means external storage was requested but is unavailable. Nothing is
            // written.
            if (storage != null) {
                //noinspection ResultOfMethodCallIgnored
                storage.mkdirs();
                // The .nomedia marker is made only for external non-debug writes. It is retried on
                // every call; mkdir on an existing entry just returns false.
                if (!ReceiptSdk.debug() && characteristics.externalStorage()) {
                    // NOTE: Prevent gallery apps from cataloging the photos.
                    new File(storage.getAbsolutePath(), ".nomedia").mkdir();
                }
                final File file = new File(storage.getAbsolutePath(), name);
                // Appends like the Bitmap-first overload, so an existing file with this name would
                // keep its old bytes ahead of the new image.
                final BufferedSink buffer = Okio.buffer(Okio.appendingSink(file));
                try {
                    bufferData.compress(characteristics.compressFormat(), characteristics.compressionQuality(), buffer.outputStream());
                    buffer.flush();
                } finally {
                    buffer.close();
                }

                // everything went OK
                if (file.isFile() && file.exists()) {
                    dataFile = file;
                }
            } else {
                Logger.e(TAG, "writeToDisk: couldn't find a writable directory.");
            }
        } catch (Exception ex) {
            Logger.e(TAG, ex.toString());
        }

        return dataFile;
    }

    /**
     * Writes Bitmap on disk async. See {@link #writeToDisk(Context, String, Bitmap, FrameCharacteristics)}}
     *
     * @param context         application context
     * @param name            file path with filename
     * @param bitmap          image
     * @param characteristics image compress rate, format and amount of bits used
     */
    public static void writeToDiskAsync(@NonNull final Context context,
                                        @NonNull final String name,
                                        @NonNull final Bitmap bitmap,
                                        @NonNull final FrameCharacteristics characteristics) {
        try {
            // Fire-and-forget: the written File is discarded. The bitmap must not be recycled
            // before the task runs, or compress throws and only a warning is logged.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        writeToDisk(context, name, bitmap, characteristics);
                    } catch (Exception ex) {
                        Logger.w(TAG, ex.toString());
                    }
                }
            });
        } catch (Exception ex) {
            Logger.e(TAG, ex.toString());
        }
    }
}
