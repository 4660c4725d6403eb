/*
 * Holds the text, URLs and MIME type for a share sheet, checks them as soon as the object is
 * built, and turns them into Android intents. The init block runs the check, which may clear url,
 * mimeType or customUrl, so the intent builders only see values that passed it. getDefaultIntent
 * makes a plain ACTION_SEND; getCustomIntent prefers an ACTION_VIEW on customUrl, falls back to
 * the default intent, and pins the target package. getInstagramStoriesIntent builds a separate
 * story intent, adding sticker extras when a sticker is given.
 */
package com.Zenrilor.ZenrilorMobile.data

import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.text.TextUtils
import com.Zenrilor.ZenrilorMobile.utils.AppLinkUtils
import java.net.URISyntaxException
import kotlinx.parcelize.Parcelize

@Parcelize
class ShareSheetData(
    var text: String?,
    var url: String?,
    @get:JvmName("mimeTypeOrNull") var mimeType: String?,
    val title: String?,
    var customUrl: String?,
    private val intentPackage: String?
) : Parcelable {

    // Only these hosts, URL schemes and app packages are accepted for a custom share URL.
    companion object {
        private val WHITE_LIST_HOSTS = listOf(
            "twitter.com",
            "facebook.com",
            "instagram.com"
        )

        private val WHITE_LIST_SCHEMES = listOf(
            "twitter",
            "whatsapp"
        )

        private val WHITE_LIST_PACKAGES = listOf(
            "com.facebook.katana",
            "com.whatsapp",
            "com.instagram.android",
            "com.twitter.android"
        )
    }

    /**
     * Runs for every construction, including when the object is recreated from a Parcel, so
     * customUrl and url are always filtered before any intent is built.
     */
    init {
        checkUrlParametersForValidity()
    }

    /**
     * A null URI leaves the intent unchanged; assigning flags replaces any flags already set
     * rather than adding to them.
     */
    private fun addContentUri(intent: Intent, shareableContentUri: Uri?) {
        shareableContentUri?.let {
            intent.apply {
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                putExtra(Intent.EXTRA_STREAM, it)
            }
        }
    }

    private fun checkUrlParametersForValidity() {
        // A null or empty url is kept as is; a non-empty url the helper rejects clears mimeType
        // too, so getMimeType then falls back to text/plain.
        if (!TextUtils.isEmpty(url) && !AppLinkUtils.isWhitelistedZenrilorDomainUrl(url)) {
            url = null
            mimeType = null
        }
        try {
            // A null customUrl gives a null scheme, which is not in the scheme list, so it goes to
            // the host check.
            val scheme = customUrl?.let { Uri.parse(it) }
            if (WHITE_LIST_SCHEMES.contains(scheme?.scheme)) {
                if (!WHITE_LIST_PACKAGES.contains(intentPackage)) customUrl = null
            } else if (!AppLinkUtils.isHttpUrlForHosts(customUrl, WHITE_LIST_HOSTS)) {
                customUrl = null
            }
        } catch (e: URISyntaxException) {
            customUrl = null
        }
    }

    /**
     * Both null and "" map to text/plain, so the intent type is never empty.
     */
    fun getMimeType(): String? = if (mimeType.isNullOrEmpty()) "text/plain" else mimeType

    override fun describeContents(): Int {
        return 0
    }

    fun getCustomIntent(shareableContentUri: Uri?): Intent? {
        // With neither a package nor a surviving customUrl there is nothing custom to offer, so
        // callers get null.
        if (intentPackage.isNullOrEmpty() && customUrl.isNullOrEmpty()) return null

        var customIntent: Intent?
        if (customUrl.isNullOrEmpty()) {
            customIntent = getDefaultIntent(shareableContentUri)
        } else {
            customIntent = Intent(Intent.ACTION_VIEW, Uri.parse(customUrl))
            addContentUri(customIntent, shareableContentUri)
        }

        // Applies to both branches, so a package with no customUrl yields an ACTION_SEND aimed at
        // that one app.
        if (!intentPackage.isNullOrEmpty()) customIntent.setPackage(intentPackage)

        return customIntent
    }

    fun getDefaultIntent(shareableContentUri: Uri?): Intent {
        val defaultIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = getMimeType()
            putExtra(Intent.EXTRA_TEXT, text)
        }
        addContentUri(defaultIntent, shareableContentUri)

        return defaultIntent
    }

    fun getInstagramStoriesIntent(
        shareableContentUri: Uri?,
        parameters: InstagramStoriesParameters
    ): Intent? {
        if (parameters.isEmpty()) return null

        val instagramStoriesIntent = Intent("com.instagram.share.ADD_TO_STORY").apply {
            setPackage("com.instagram.android")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The shared content, if any, is the story's background.
            setDataAndType(shareableContentUri, getMimeType())
        }
        parameters.apply {
            // The two background colours are only sent along with a sticker; without
            // stickerAssetUri neither the sticker nor the colours are added.
            stickerAssetUri?.let {
                instagramStoriesIntent.apply {
                    putExtra("interactive_asset_uri", it)
                    putExtra("top_background_color", topBackgroundColor)
                    putExtra("bottom_background_color", bottomBackgroundColor)
                }
            }
        }

        return instagramStoriesIntent
    }

    /**
     * True exactly when text and url are both null or empty; title and mimeType never change the
     * result.
     */
    fun isEmpty(): Boolean = ((text.isNullOrEmpty() && mimeType.isNullOrEmpty() && title.isNullOrEmpty() && url.isNullOrEmpty()) || (text.isNullOrEmpty() && url.isNullOrEmpty()))
}
