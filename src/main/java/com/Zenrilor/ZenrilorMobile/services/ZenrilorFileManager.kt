/*
 * Downloads remote content into app-private directories and hands it to other apps as FileProvider
 * content URIs. Shared-content downloads run on BackgroundExecutor and report through
 * DownloadCallbacks. Spreadsheet exports call ProviderCallbacks.startDownload, download export.csv
 * in the background, open a send chooser, then call endDownload. Choosers and error alerts go
 * through the injected Activity, and alerts are posted to the UI thread. Companion helpers create,
 * locate, convert and delete local files under the same authority, which hasAuthorityOver checks
 * against a Uri.
 */
package com.Zenrilor.ZenrilorMobile.services

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import androidx.core.content.FileProvider
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.web.WebRequestHandler
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import javax.inject.Inject
import okio.buffer
import okio.sink
import okio.source
import org.androidannotations.api.BackgroundExecutor

/**
 * The Activity supplies the cache directory, strings and chooser launching, dataManager supplies
 * the current user's email, and webRequestHandler supplies the raw download streams.
 */
class ZenrilorFileManager @Inject constructor(private val activity : Activity, private val dataManager: DataManager, private val webRequestHandler: WebRequestHandler) {
    /**
     * Both methods are invoked on the BackgroundExecutor thread, not the UI thread.
     */
    interface DownloadCallbacks {
        fun onFileDownloaded(sharebleFile: Uri)
        fun onDownloadFailed(errorMessage: String?)
    }

    /**
     * startDownload runs on the caller's thread before the background work starts; endDownload
     * runs on the background thread afterwards.
     */
    interface ProviderCallbacks {
        fun startDownload()
        fun endDownload()
    }

    /**
     * With fileName "invoice" and mimeType "application/pdf" the file is saved as "invoice.pdf".
     * Without fileName, the name is guessed from the URL and MIME type.
     */
    fun cacheSharedContentForSharing(urlString: String, mimeType: String?, downloadCallbacks: DownloadCallbacks, fileName: String? = null) {
        BackgroundExecutor.execute {
            val shareDirectory = File(activity.cacheDir, SHARED_CONTENT_DIRECTORY)
            var errorMessage: String? = null
            // If the share directory neither exists nor can be created, the download is skipped
            // and onDownloadFailed receives a null message.
            if (shareDirectory.isDirectory || shareDirectory.mkdirs()) {
                val inputFileName = fileName?.let {
                    "$it.${MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)}"
                } ?: run {
                    URLUtil.guessFileName(urlString, null, mimeType)
                }
                val inputFile = File(shareDirectory, inputFileName)
                try {
                    // Any existing file with the same name is truncated and overwritten; use
                    // closes both source and sink even when the copy throws.
                    inputFile.sink().buffer().use { sink ->
                        webRequestHandler.doRawGet(urlString, mimeType, null).source().buffer().use { source ->
                            sink.writeAll(source)
                        }
                    }

                    // getUriForFile only accepts files under a path the provider declares for
                    // AUTHORITY; otherwise it throws.
                    val uriForFile = FileProvider.getUriForFile(activity, AUTHORITY, inputFile)
                    downloadCallbacks.onFileDownloaded(uriForFile)
                    // Returning here keeps the failure callback below from also firing after a
                    // success.
                    return@execute
                } catch (e: IOException) {
                    // Deleting the partly written file keeps a truncated copy from being shared
                    // later.
                    if (!inputFile.delete()) {
                        FirebaseCrashlytics.getInstance().log("Unable to cleanup handoff file")
                    }
                    errorMessage = e.localizedMessage
                }
            }
            // Reached after an IOException, or when the directory could not be created.
            downloadCallbacks.onDownloadFailed(errorMessage)
        }
    }

    /**
     * A personId of 42 requests "export_friend/42.csv".
     */
    fun exportSpreadsheet(friend: Person, callback: ProviderCallbacks) {
        callback.startDownload()
        downloadSpreadsheetForHandoff(friend, "export_friend/" + friend.personId + ".csv", callback)
    }

    /**
     * Extension "pdf" maps to "application/pdf"; an unknown extension leaves the intent type null.
     * The read-permission flag lets the chosen viewer open the content URI.
     */
    fun showChooserForLocalReceipt(receipt: Uri, extension: String) {
        val mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        val intent = Intent(Intent.ACTION_VIEW)
                .setDataAndType(receipt, mimeTypeFromExtension)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val title = activity.getString(R.string.view_receipt_EXTENSION_with, extension)
        val missing = activity.getString(R.string.unable_to_find_program_that_can_view_EXTENSION_files, extension)

        showChooserForIntent(intent, title, missing)
    }

    /**
     * A null group does nothing, so neither startDownload nor endDownload is called.
     */
    fun exportSpreadsheet(group: Group?, callback: ProviderCallbacks) {
        group?.let {
            callback.startDownload()
            downloadSpreadsheetForHandoff(it, "export_group/" + it.id + ".csv", callback)
        }
    }

    /**
     * Every export writes the same export.csv, overwriting the previous one. endDownload runs
     * after a success, after an IOException, and when the directory cannot be created.
     */
    private fun downloadSpreadsheetForHandoff(relationship: NamedObject, path: String, callback: ProviderCallbacks) {
        BackgroundExecutor.execute {
            try {
                val spreadsheetDirectory = File(activity.cacheDir, CSV_DIRECTORY)
                if (spreadsheetDirectory.isDirectory || spreadsheetDirectory.mkdirs()) {
                    val inputFile = File(spreadsheetDirectory, "export.csv")
                    // copyStreamAndClose closes both the response stream and the file stream.
                    copyStreamAndClose(webRequestHandler.doRawGet(path, null, null), FileOutputStream(inputFile))
                    showChooserForCSV(relationship, inputFile)
                }
            } catch (e: IOException) {
                showErrorAlert(e.message)
            }
            callback.endDownload()
        }
    }

    /**
     * EXTRA_EMAIL holds the current user's email, or a single null entry when there is no current
     * user.
     */
    private fun showChooserForCSV(relationship: NamedObject, spreadsheet: File) {
        val shareableFile = FileProvider.getUriForFile(activity, AUTHORITY, spreadsheet)
        val intent = Intent(Intent.ACTION_SEND)
                .setDataAndType(shareableFile, "text/csv")
                .putExtra(Intent.EXTRA_STREAM, shareableFile)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .putExtra(Intent.EXTRA_EMAIL, arrayOf(dataManager.currentUser?.email))
                .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.zenrilor_export_for_RELATIONSHIP, relationship.name))
        val title = activity.getString(R.string.send_file_with__choose_program)
        val missing = activity.getString(R.string.unable_to_find_program_that_can_send_email)
        showChooserForIntent(intent, title, missing)
    }

    /**
     * If no installed app can handle the intent, the missing message is shown instead of the
     * chooser. Receipts and CSV exports share the RECEIPT_VIEW_FINISHED request code.
     */
    private fun showChooserForIntent(intent: Intent, title: String?, missing: String?) {
        if (intent.resolveActivity(activity.packageManager) != null) {
            val chooser = Intent.createChooser(intent, title)
            activity.startActivityForResult(chooser, RECEIPT_VIEW_FINISHED)
        } else {
            showErrorAlert(missing)
        }
    }

    /**
     * Posting to the UI thread lets background callers show the alert.
     */
    private fun showErrorAlert(message: String?) {
        activity.runOnUiThread {
            UIUtilities.showErrorAlert(activity, message)
        }
    }

    companion object {
        /**
         * Every content URI built or checked in this class uses this authority.
         */
        private const val AUTHORITY = "com.Zenrilor.ZenrilorMobile.fileprovider"
        private const val RECEIPT_VIEW_FINISHED = 786
        /**
         * spreadsheets, debug and share are created under cacheDir; uploads is created under
         * filesDir.
         */
        private const val CSV_DIRECTORY = "spreadsheets"
        private const val DEBUG_DIRECTORY = "debug"
        private const val SHARED_CONTENT_DIRECTORY = "share"
        private const val UPLOAD_DIRECTORY = "uploads"

        @JvmStatic
        @Throws(IOException::class)
        fun copyStreamAndClose(inputStream: InputStream?, os: OutputStream?) {
            inputStream?.let {
                try {
                    val buffer = ByteArray(1024)
                    var length = it.read(buffer, 0, buffer.size)
                    while (length != -1) {
                        os?.write(buffer, 0, length)
                        length = it.read(buffer, 0, buffer.size)
                    }
                } finally {
                    try {
                        it.close()
                    } finally {
                        os?.close()
                    }
                }
            }
        }

        /**
         * Treats the Uri path as a filesystem path. A null Uri, a null path or a missing file is
         * ignored, and a failed delete is only logged.
         */
        fun removeLocalFile(fileUri: Uri?) {
            if (fileUri != null && fileUri.path != null) {
                val inputFile = File(fileUri.path!!)
                if (inputFile.exists()) {
                    if (!inputFile.delete()) {
                        val log = String.format("Local file %s not deleted", fileUri.path)
                        FirebaseCrashlytics.getInstance().log(log)
                    }
                }
            }
        }

        fun convertShareableFileToUri(context: Context?, file: File?): Uri {
            // A null context or file throws NullPointerException.
            return FileProvider.getUriForFile(context!!, AUTHORITY, file!!)
        }

        /**
         * createTempFile gives each call a unique name such as zenrilor_image followed by random
         * digits and .jpg. A temporary file is deleted when the JVM exits normally. An IOException
         * is recorded and null is returned. The RuntimeException from getUploadDirectory is not
         * caught.
         */
        fun createFileForImageUpload(context: Context, temporary: Boolean): Uri? {
            val fileDirectory = getUploadDirectory(context)
            try {
                val jpgFile = File.createTempFile("zenrilor_image", ".jpg", fileDirectory)
                if (temporary) {
                    jpgFile.deleteOnExit()
                }
                return FileProvider.getUriForFile(context, AUTHORITY, jpgFile)
            } catch (e: IOException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            return null
        }

        fun getUploadDirectory(context: Context): File {
            val directory = File(context.filesDir, UPLOAD_DIRECTORY)
            // Creation failure throws instead of returning a directory that does not exist.
            if (directory.exists() || directory.mkdirs()) {
                return directory
            } else {
                throw RuntimeException("Unable to create uploads directory")
            }
        }

        @JvmStatic
        fun getDebugDirectory(context: Context): File {
            val directory = File(context.cacheDir, DEBUG_DIRECTORY)
            if (directory.exists() || directory.mkdirs()) {
                return directory
            } else {
                throw RuntimeException("Unable to create share directory")
            }
        }

        fun hasAuthorityOver(uri: Uri): Boolean {
            // A Uri with a null authority returns false.
            return AUTHORITY == uri.authority
        }
    }
}
