/*
 * Collects, packages and removes diagnostic files. getZippedDebugFiles puts the log file and every
 * file in the app's database directory into a timestamped zip inside the debug directory.
 * emailDebugInfo passes that zip to LogUtils together with user info from DataManager.
 * getNewTemporaryDatabaseFile creates the debug directory on demand, and deleteTempDatabaseFiles
 * empties and removes it, so the debug directory is the state the methods share.
 */
package com.Zenrilor.ZenrilorMobile.tracking;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class DebugUtils
{

    /**
     * Each file becomes one top-level entry named after the file alone. A read failure is printed
     * and that file is skipped, so the zip can still be finished.
     */
    private static void appendToZip(File file, ZipOutputStream zos){
        byte[] buffer = new byte[1024];
        try (FileInputStream in = new FileInputStream(file)) {
            zos.putNextEntry(new ZipEntry(file.getName()));
            int len;
            while ((len = in.read(buffer)) > 0) {
                zos.write(buffer, 0, len);
            }
            in.close();
            zos.closeEntry();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The log file is deleted first; an exception while removing the debug directory propagates
     * after it.
     */
    public static void deleteDebugInfo(Context context)
    {
        LogUtils.deleteLogFile(context);
        deleteTempDatabaseFiles(context);
    }

    public static void deleteTempDatabaseFiles(Context context)
    {
        File debugDir = ZenrilorFileManager.getDebugDirectory(context);
        //A directory can only be deleted once it is empty
        File[] tempFiles = debugDir.listFiles();
        if (tempFiles != null)
        {
            for (File tempFile : tempFiles)
            {
                tempFile.delete();
            }
        }
        // A directory that does not exist counts as success; only an existing directory that
        // cannot be deleted throws.
        if (debugDir.exists() && !debugDir.delete())
        {
            throw new RuntimeException("unable to delete temp databases folder");
        }
    }

    /**
     * The zip may be null when the database directory can't be listed, and that null is passed on
     * as is.
     */
    public static void emailDebugInfo(DataManager dataManager, Activity activity)
    {
        String activating_info = dataManager.getImportantUserInfo();
        LogUtils.emailFile(DebugUtils.getZippedDebugFiles(activity, LogUtils.getLogFile(activity)),
                activity,
                activating_info,
                0);
    }

    public static File getNewTemporaryDatabaseFile(Context context, String prefix)
    {
        File debugDir = ZenrilorFileManager.getDebugDirectory(context);
        if (!debugDir.exists() && !debugDir.mkdirs())
        {
            throw new RuntimeException("unable to make temp databases folder");
        }
        // The name is the prefix plus epoch milliseconds, for example "data_1700000000000", so
        // calls made in different milliseconds get distinct files.
        return new File(debugDir, prefix + "_" + new Date().getTime());
    }

    /**
     * The databases directory is found as the parent of a database path for a dummy name. It
     * returns null when that directory or its listing is unavailable.
     */
    @Nullable
    public static File getZippedDebugFiles(@NonNull Activity activity, @NonNull File logFile)
    {
        File directory = activity.getDatabasePath("ignore").getParentFile();
        if (directory == null)
        {
            return null;
        }
        File[] files = directory.listFiles();
        if (files == null)
        {
            return null;
        }
        File zipFile = getNewTemporaryDatabaseFile(activity, "data");
        try (ZipOutputStream zipOutput = new ZipOutputStream(new FileOutputStream(zipFile)))
        {
            if (logFile.exists())
            {
                appendToZip(logFile, zipOutput);
            }

            for (File file : files)
            {
                appendToZip(file, zipOutput);
            }
            zipOutput.finish();
        }
        catch (IOException e)
        {
            // On an I/O error the exception is only recorded, and the possibly partial zip file is
            // still returned.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return zipFile;
    }
}
