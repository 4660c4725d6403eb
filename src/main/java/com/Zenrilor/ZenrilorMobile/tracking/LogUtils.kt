/*
 * Writes tagged debug lines to one log file in the debug directory and to the crash reporter, and
 * lets that file be read, deleted or shared by email. Each Kind maps to a boolean preference that
 * switches file logging for its category. Kinds with alwaysDebug still feed the crash reporter
 * when that preference is off. The functions that read, delete and share the log all locate it
 * through getLogFile. One SimpleDateFormat is shared, and every use synchronizes on it.
 */
package com.Zenrilor.ZenrilorMobile.tracking

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.JvmStatic
import org.androidannotations.api.sharedpreferences.BooleanPrefField

@StabilityInferred(parameters = 0)
object LogUtils {
    private const val LOG_FILE_PATH = "log.txt"

    /**
     * tag prefixes each line, alwaysDebug sends lines to the crash reporter even when disabled,
     * and defaultEnabled is used while the preference holds no value.
     */
    enum class Kind(val tag: String, val alwaysDebug: Boolean, val defaultEnabled: Boolean) {
        Core("Core Api", alwaysDebug = true, defaultEnabled = false),
        Enrollment("Enrollment Api", alwaysDebug = true, defaultEnabled = false),
        Sync("Sync", alwaysDebug = false, defaultEnabled = false),
        Lifecycle("Lifecycle", alwaysDebug = true, defaultEnabled = false),
        AppLink("AppLink", alwaysDebug = false, defaultEnabled = false);

        /**
         * The when covers every constant, so a new Kind will not compile until it is mapped to a
         * preference field.
         */
        private fun preField(prefs: Prefs_): BooleanPrefField = when (this) {
            Core -> prefs.isCoreApiLoggingEnabled()
            Enrollment -> prefs.isEnrollmentApiLoggingEnabled()
            Sync -> prefs.isSyncLoggingEnabled()
            Lifecycle -> prefs.isLifecycleLoggingEnabled()
            AppLink -> prefs.isAppLinkLoggingEnabled()
        }

        fun isEnabled(prefs: Prefs_): Boolean {
            return preField(prefs).getOr(defaultEnabled)
        }

        fun setEnabled(prefs: Prefs_, enabled: Boolean) {
            preField(prefs).put(enabled)
        }
    }

    /**
     * SimpleDateFormat is not thread-safe, hence the synchronized blocks around each use; the
     * trailing space in the pattern separates the timestamp from the text that follows.
     */
    private val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS ", Locale.US)

    fun log(
        endpoint: Kind,
        log: String,
        sensitiveLog: String? = null,
    ) {
        // Null or empty sensitiveLog adds nothing; otherwise it follows after a space, e.g. log
        // "fetch" with sensitive "id=7" gives "fetch id=7".
        val sensitiveData = if (TextUtils.isEmpty(sensitiveLog)) "" else " $sensitiveLog"
        val message = "$log$sensitiveData"
        val prefs = Injector.get().sharedPreferences()
        val line = "${endpoint.tag}: $message"

        // Only enabled kinds reach the file, and the file line includes the sensitive part.
        if (endpoint.isEnabled(prefs)) {
            appendToLog(line)
        }
        if (endpoint.isEnabled(prefs) || endpoint.alwaysDebug) {
            message.split("\n").forEach { }
            // only the non-sensitive part goes to the crash reporter
            val splitLog = log.split("\n")
            // Lines go out last first, each with the tag, e.g. "a\nb" under Sync gives "Sync: b"
            // and then "Sync: a".
            splitLog.reversed().forEach { Injector.get().crashReporter().log("${endpoint.tag}: $it")
            }
        }
    }

    private fun appendToLog(text: String) {
        val context = Injector.get().applicationContext()
        val logFile = getLogFile(context)
        // A failed creation is only recorded; the append below still runs and records its own
        // IOException if the file stays unusable.
        if (!logFile.exists()) {
            try {
                if (!logFile.createNewFile()) {
                    throw IOException("Unable to create log file")
                }
            } catch (e: IOException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        try {
            // Opened in append mode so earlier entries remain; each entry is the timestamp plus
            // the text, followed by two line breaks, leaving a blank line between entries.
            BufferedWriter(FileWriter(logFile, true)).use { buf ->
                buf.append(synchronized(formatter) { formatter.format(Date()) })
                buf.append(text)
                buf.newLine()
                buf.newLine()
            }
        } catch (e: IOException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    @JvmStatic
    fun deleteLogFile(context: Context){
        val logFile = getLogFile(context)
        if(logFile.exists()){
            logFile.delete()
        }
    }

    /**
     * Shares a file through a mailto ACTION_SENDTO intent, grants read access on its content URI,
     * and starts a chooser whose result returns with requestCode.
     */
    @JvmStatic
    fun emailFile(
        file: File,
        activity: Activity,
        importantUserInfo: String,
        requestCode: Int
    ) {
        val contentUri = ZenrilorFileManager.convertShareableFileToUri(activity, file)
        val shareIntent = Intent(Intent.ACTION_SENDTO)
        shareIntent.data = Uri.parse("mailto:")
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
        shareIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("android@mail.example"))
        shareIntent.putExtra(
            Intent.EXTRA_SUBJECT,
            "File ${synchronized(formatter) { formatter.format(Date()) }}"
        )
        // With empty user info, EXTRA_TEXT is left unset.
        if (!TextUtils.isEmpty(importantUserInfo)) {
            shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                arrayListOf(importantUserInfo).toCollection(ArrayList())
            )
        }
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val resolveInfo = activity.packageManager.queryIntentActivities(
            shareIntent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        // Each package that resolves the intent also gets an explicit URI grant, on top of the
        // intent flag.
        for (resolvedInfo in resolveInfo) {
            activity.grantUriPermission(
                resolvedInfo.activityInfo.packageName,
                contentUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
        activity.startActivityForResult(
            Intent.createChooser(
                shareIntent,
                "Send file(s) via email"
            ), requestCode
        )
    }

    @JvmStatic
    fun getLogFile(context: Context): File {
        return File(ZenrilorFileManager.getDebugDirectory(context), LOG_FILE_PATH)
    }

    /**
     * Returns the file contents with every line followed by lineSeparator, so a non-empty result
     * ends with a separator. It returns null when the file is absent, or when reading throws, in
     * which case the exception is recorded.
     */
    fun readLogFile(context: Context, lineSeparator: String): String? {
        try {
            val logFile = getLogFile(context)
            if (logFile.exists()) {
                BufferedReader(FileReader(logFile)).use { reader ->
                    val logContent = StringBuilder()

                    do {
                        val line = reader.readLine()
                        if (line != null) {
                            logContent.append(line).append(lineSeparator)
                        } else {
                            // A null from readLine marks the end of the file; returning inside use
                            // still closes the reader.
                            return logContent.toString()
                        }
                    } while (true)
                }

            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            return null
        }
        return null
    }

    /**
     * lets you call [log] from Java as `LogUtils.jvmLogSync("text")`
     */
    @JvmStatic
    fun jvmLogSync(message: String) = log(Kind.Sync, message)

    @JvmStatic
    @JvmOverloads
    fun logSync(message: String, sensitiveLog: String? = null) = log(Kind.Sync, message, sensitiveLog)
}
