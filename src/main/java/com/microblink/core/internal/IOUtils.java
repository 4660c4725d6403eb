/*
 * Stateless file helpers built on java.io, okio and AndroidX AtomicFile. Most methods catch
 * exceptions, log them through Timberland and return a fallback such as false, -1, null or an
 * empty list instead of throwing. atomicWrite instead rethrows as IOException. exists backs
 * contains and filterFilesThatDontExist, and deleteContents backs deleteContentsWithDirectory.
 */
package com.microblink.core.internal;

import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.AtomicFile;

import com.microblink.core.Timberland;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.regex.Pattern;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;

public final class IOUtils {

    public static final String FILE_NAME_DELIMETER = "_";
    /**
     * Matches the last dot and the non-dot characters after it at the end of the name. The
     * lookbehind needs a character before the dot, so "receipt.final.jpg" becomes "receipt.final"
     * while ".profile" stays unchanged.
     */
    public static final Pattern EXTENSION_PATTERN = Pattern.compile("(?<=.)\\.[^.]+$");

    public IOUtils() {
        throw new InstantiationError("IOUtils constructor can't be called!");
    }

    @NonNull
    public static String appendIndexToFileName(@NonNull File file, int pageNumber) {
        // For example, "scan.jpg" with page 2 becomes "scan_2.jpg". When MimeTypeMap finds no
        // extension, it returns an empty string and the name ends with a bare dot.
        return fileNameWithoutExtension(file) + FILE_NAME_DELIMETER + pageNumber + "." + MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
    }

    /**
     * Bytes go through AtomicFile, which replaces outputFile only on finishWrite. failWrite drops
     * the partial write, so the previous file contents survive a failure.
     */
    public static void atomicWrite(@NonNull File outputFile, @NonNull byte[] arrayToWrite) throws IOException {
        AtomicFile receiptImageAtomicFile = new AtomicFile(outputFile);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = receiptImageAtomicFile.startWrite();
            fileOutputStream.write(arrayToWrite, 0, arrayToWrite.length);
            receiptImageAtomicFile.finishWrite(fileOutputStream);
        } catch (Exception e) {
            // If startWrite itself throws, the stream is still null and there is nothing to roll
            // back.
            if (fileOutputStream != null) {
                receiptImageAtomicFile.failWrite(fileOutputStream);
            }
            Timberland.e(e);
            throw new IOException(e);
        }
    }

    public static boolean contains(@NonNull File inputFile, @NonNull String mustContain) {
        // Returns true only for an existing regular file whose absolute path contains the
        // substring, and the match is case-sensitive.
        return IOUtils.exists(inputFile) && inputFile.getAbsolutePath().contains(mustContain);
    }

    /**
     * Returns the number of bytes copied, or -1 on any failure. The existing output file is
     * truncated, and try-with-resources closes both ends, which flushes the sink.
     */
    public static long copy(@NonNull File inputFile, @NonNull File outputFile) {
        try (Source sourceFile = Okio.source(inputFile);
             BufferedSink destinationSink = Okio.buffer(Okio.sink(outputFile))) {
            return destinationSink.writeAll(sourceFile);
        } catch (Exception e) {
            Timberland.e(e);
        }
        return -1;
    }

    /**
     * Empties a directory recursively and keeps going after a failed delete so that as much as
     * possible is removed. It returns true only if every delete succeeded. A plain file or an
     * unreadable directory makes listFiles return null, so nothing happens and the result is true.
     */
    public static boolean deleteContents(@NonNull File file) {
        boolean success = true;
        try {
            File[] files = file.listFiles();
            if (files != null) {
                for (File nextFile : files) {
                    if (nextFile.isDirectory()) {
                        // Subdirectories are emptied first because File.delete fails on a
                        // directory that still has entries.
                        success &= deleteContents(nextFile);
                    }
                    if (!nextFile.delete()) {
                        success = false;
                    }
                }
            }
        } catch (Exception e) {
            Timberland.e(e);
            return false;
        }
        return success;
    }

    public static boolean deleteContentsWithDirectory(@NonNull File file) {
        try {
            // The directory itself is deleted only when all of its contents were.
            if (IOUtils.deleteContents(file)) {
                return file.delete();
            }
        } catch (Exception e) {
            Timberland.e(e);
        }
        return false;
    }

    public static boolean exists(@NonNull File file) {
        try {
            // Directories count as not existing because isFile must also hold.
            return file.isFile() && file.exists();
        } catch (Exception e) {
            Timberland.e(e);
            return false;
        }
    }

    @NonNull
    public static String fileNameWithoutExtension(@NonNull File file) {
        return EXTENSION_PATTERN.matcher(file.getName()).replaceAll("");
    }

    @NonNull
    public static List<File> filterFilesThatDontExist(@NonNull List<File> files) {
        try {
            // Always returns a new list and leaves the input untouched. Null or empty input, or
            // any exception, yields an empty list.
            if (!CollectionUtils.isNullOrEmpty(files)) {
                final List<File> filesExisting = CollectionUtils.newArrayList();
                for (File file : files) {
                    if (IOUtils.exists(file)) {
                        filesExisting.add(file);
                    }
                }
                return filesExisting;
            }
        } catch (Exception e) {
            Timberland.e(e);
        }
        return CollectionUtils.newArrayList();
    }

    @Nullable
    public static String tryReadFile(@NonNull File inputFile) {
        // Reads the whole file as UTF-8. IO errors are logged at debug level and produce null.
        try (BufferedSource source = Okio.buffer(Okio.source(inputFile))) {
            return source.readUtf8();
        } catch (IOException e) {
            Timberland.d(e);
        }
        return null;
    }

    @Nullable
    public static String tryReadStream(@NonNull InputStream inputStream) {
        try {
            // Closing the okio source also closes the caller's InputStream.
            final BufferedSource source = Okio.buffer(Okio.source(inputStream));
            final String ret = source.readUtf8();
            source.close();
            return ret;
        } catch (IOException e) {
            Timberland.e(e);
        }
        return null;
    }
}
