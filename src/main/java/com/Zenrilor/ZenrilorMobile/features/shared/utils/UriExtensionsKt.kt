@file:JvmName("UriExtensionsKt")

package com.Zenrilor.ZenrilorMobile.features.shared.utils

import android.content.ContentResolver
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File

/**
 * Returns the MIME type for the data in the given [ContentResolver].
 *
 * If the MIME type cannot be found for the data at the given URI, this returns
 * "application/octet-stream".
 */
fun Uri.getDataMimeType(contentResolver: ContentResolver): String {
    var extension: String?
    val uriType: String? = contentResolver.getType(this)

    // A type reported by the resolver always wins; extension guessing runs only when it reports
    // none.
    if (uriType == null) {
        //If we couldn't get the type for this URI, then we'll try to determine the MIME type
        // based on this URI's file extension.  First we'll try to get the extension of the
        // URI itself.  If that returns null, we'll use the URI of this Uri's associated file
        extension = MimeTypeMap.getFileExtensionFromUrl(this.toString())
        if (extension == null) {
            val uriPath = path
            extension = if (uriPath != null) {
                // The path is turned into a file URI so the extension lookup sees a file-style
                // string.
                MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(uriPath)).toString())
            } else {
                null
            }
        }

        // If we still don't have an extension, we will try to determine it from the very end of
        // this Uri's last document path segment. We assume that anything after the
        // last dot could be a file extension.
        if (extension == null) {
            val fileNameStart = lastPathSegment?.lastIndexOf(".") ?: -1

            if (fileNameStart != -1) {
                // The result drops the dot: "photo.jpg" yields "jpg".
                extension = lastPathSegment?.substring(fileNameStart + 1)
            }
        }

        //At this point we're out of options--we can go no further.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "application/octet-stream"
    }

    return uriType
}

/**
 * Attempts to fix the given URI in case it was missing a scheme and was intended to be a file.
 *
 * In the case that none of the expected schemes applies to the given URI, null is returned.
 */
fun Uri.getFixedUriIfLocalFile(): Uri? {
    // Content and file URIs pass through, a missing scheme becomes "file", and any other scheme
    // gives null.
    return if (scheme == "content" || scheme == "file" || scheme == null) {
        if (scheme == null) this.buildUpon().scheme("file").build() else this
    } else {
        null
    }
}
