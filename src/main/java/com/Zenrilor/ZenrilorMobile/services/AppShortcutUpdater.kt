/*
 * Maintains the launcher's app shortcuts for adding an expense: one generic shortcut plus one per
 * recent group or friend, each opening the splash screen with an applink that names its target.
 * updateShortcuts fetches up to four recent entries from DataManager while a user is logged in. It
 * then replaces the dynamic shortcuts with the built list and re-enables pinned ones. When no user
 * is logged in, clearShortcuts empties the dynamic list and disables every pinned shortcut. Friend
 * avatars come only from Fresco's caches, fetched synchronously, and fall back to the app logo.
 */
package com.Zenrilor.ZenrilorMobile.services

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.text.TextUtils

import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.utils.AppLinkUtils
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import com.Zenrilor.ZenrilorMobile.views.ZenrilorSplashScreen
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.datasource.DataSources
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.backgroundColorInt
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.roundedCornersDp
import com.mikepenz.iconics.utils.sizeDp

import java.security.AccessController

import javax.inject.Inject

class AppShortcutUpdater @Inject constructor(
    private val context: Context,
    private val dataManager: DataManager,
    private val currentUserMetadata: CurrentUserMetadata
) {
    /**
     * Each shortcut's ID is its applink URL, so every group or friend gets a distinct ID. For
     * example, group 7 gives the base link plus group_id=7. The generic shortcut is always first.
     * Entries that are neither Group nor Person, or that have empty names, are skipped.
     */
    @RequiresApi(Build.VERSION_CODES.N_MR1)
    @VisibleForTesting
    fun buildShortcuts(recentFriendsAndGroups: List<NamedObject>): List<ShortcutInfo> {
        val shortcuts = mutableListOf<ShortcutInfo>()
        
        // Shared base link; each target shortcut adds one query parameter to it.
        val baseApplink = AppLinkUtils.buildApplinkUrl("expenses", "new")

        // Add Expense
        val addExpenseIcon = IconicsDrawable(context, GoogleMaterial.Icon.gmd_add)
            .apply {
                colorInt = ContextCompat.getColor(context, R.color.white)
                backgroundColorInt = ContextCompat.getColor(context, R.color.main_red)
                // A corner radius of 22 on a 44dp square makes the red background a full circle
                // around the white plus.
                roundedCornersDp = 22
                paddingDp = 14
                sizeDp = 44
            }
        shortcuts.add(
            ShortcutInfo.Builder(context, baseApplink.toString())
                .setIntents(buildAddIntents(baseApplink))
                .setIcon(Icon.createWithBitmap(addExpenseIcon.toBitmap()))
                .setLongLabel(context.getString(R.string.add_expense))
                .setShortLabel(context.getString(R.string.add_expense))
                .build()
        )

        recentFriendsAndGroups.forEach { namedObject ->
            if (namedObject is Group) {
                val groupName = namedObject.name
                // TextUtils.isEmpty is also true for null, so this check is what makes the later
                // name!! safe.
                if (!TextUtils.isEmpty(groupName)) {
                    // Group images come from a bundled drawable resource, not a download.
                    val bitmap = getCircularBitmapforResource(namedObject.rawImageResourceId)
                    val shortcutApplink = baseApplink.buildUpon()
                        .appendQueryParameter("group_id", namedObject.groupId.toString())
                        .build()
                    shortcuts.add(
                        ShortcutInfo.Builder(context, shortcutApplink.toString())
                            .setIntents(buildAddIntents(shortcutApplink))
                            .setIcon(Icon.createWithBitmap(bitmap))
                            .setLongLabel(namedObject.name!!)
                            .setShortLabel(namedObject.name!!)
                            .build()
                    )
                }
            } else if (namedObject is Person) {
                val personName = namedObject.fullName
                val shortPersonName = namedObject.firstNameAndLastInitial
                // Both names are required because they fill the long and the short label.
                if (!TextUtils.isEmpty(personName) && !TextUtils.isEmpty(shortPersonName)) {
                    // avatarMedium may be null; the helper then returns the logo.
                    val bitmap = getCircularBitmapForPersonUri(namedObject.avatarMedium)
                    val shortcutApplink = baseApplink.buildUpon()
                        .appendQueryParameter("local_friend_id", namedObject.id.toString())
                        .build()
                    shortcuts.add(
                        ShortcutInfo.Builder(context, shortcutApplink.toString())
                            .setIntents(buildAddIntents(shortcutApplink))
                            .setIcon(Icon.createWithBitmap(bitmap))
                            .setLongLabel(namedObject.fullName)
                            .setShortLabel(namedObject.firstNameAndLastInitial)
                            .build()
                    )
                }
            }
        }
        return shortcuts
    }

    /**
     * A one-element array whose intent carries the applink as its data, with ACTION_VIEW, to the
     * splash screen.
     */
    private fun buildAddIntents(applinkUrl: Uri) = arrayOf(
        Intent(context, ZenrilorSplashScreen::class.java).apply {
            action = Intent.ACTION_VIEW
            data = applinkUrl
        }
    )

    /**
     * Returns a circular avatar, or the circular logo if the URI is null, the image is not cached,
     * or loading fails. The DISK_CACHE request level stops any network fetch, and the call blocks
     * the current thread until Fresco finishes.
     */
    private fun getCircularBitmapForPersonUri(uri: Uri?): Bitmap {
        var bitmap: Bitmap? = null
        uri?.run {
            Fresco.getImagePipeline().fetchDecodedImage(
                ImageRequestBuilder
                    .newBuilderWithSource(this)
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.DISK_CACHE)
                    .build(),
                AccessController.getContext()
            ).apply {
                // Written by the subscriber callback and read after the wait below.
                var bitmapCopy: Bitmap? = null
                try {
                    subscribe(object : BaseBitmapDataSubscriber() {
                        override fun onNewResultImpl(bitmap: Bitmap?) {
                            // The conversion happens inside the callback because
                            // BaseBitmapDataSubscriber only guarantees the bitmap during this
                            // call.
                            bitmapCopy = bitmap?.run {
                                ImageUtils.getCircularBitmap(this)
                            }
                        }
            
                        // Nothing to do on failure: bitmapCopy stays null, so the logo fallback
                        // applies.
                        override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage?>?>) {
                        }
                    },
                        CallerThreadExecutor.getInstance())
                    // Blocks until the cached image is decoded so the result is available here
                    DataSources.waitForFinalResult(this)
                    // Only a successful conversion overwrites the result.
                    bitmapCopy?.let { bitmap = it }
                } catch (e: Throwable) {
                    // Any error, including one from the wait, is reported to Crashlytics and
                    // swallowed, which leads to the logo.
                    FirebaseCrashlytics.getInstance().recordException(e)
                } finally {
                    // Closing the data source releases Fresco's references whether or not a bitmap
                    // was produced.
                    this.close()
                }
            }
        }

        return bitmap ?: getCircularBitmapforResource(R.drawable.zenrilor_logo_circle)
    }

    /**
     * Decodes the drawable and crops it to a circle.
     */
    private fun getCircularBitmapforResource(@DrawableRes resourceId: Int): Bitmap {
        return BitmapFactory.decodeResource(context.resources, resourceId).run {
            ImageUtils.getCircularBitmap(this)
        }
    }

    /**
     * Apps cannot remove pinned shortcuts, so they are disabled instead. The launcher keeps them
     * but they stop working until updateShortcuts re-enables them. Nothing happens if
     * ShortcutManager is unavailable.
     */
    fun clearShortcuts() {
        context.getSystemService(ShortcutManager::class.java)?.let { shortcutManager ->
            shortcutManager.setDynamicShortcuts(emptyList())
            val pinnedShortcutIds = mutableListOf<String>()
            shortcutManager.pinnedShortcuts.forEach {
                pinnedShortcutIds.add(it.id)
            }
            shortcutManager.disableShortcuts(pinnedShortcutIds)
        }
    }

    fun updateShortcuts() {
        context.getSystemService(ShortcutManager::class.java)?.let { shortcutManager ->
            if (currentUserMetadata.isUserLoggedIn) {
                // The list arrives in a callback; the shortcuts are rebuilt and replaced there.
                dataManager.getRecentFriendsAndGroups(4) { recentFriendsAndGroups ->
                    shortcutManager.setDynamicShortcuts(buildShortcuts(recentFriendsAndGroups))
                    val pinnedShortcutIds = mutableListOf<String>()
                    shortcutManager.pinnedShortcuts.forEach {
                        pinnedShortcutIds.add(it.id)
                    }
                    // Every pinned ID is enabled again, which undoes clearShortcuts; this includes
                    // pins whose target is no longer among the recent four.
                    shortcutManager.enableShortcuts(pinnedShortcutIds.toList())
                }
            } else {
                clearShortcuts()
            }
        }
    }
}
