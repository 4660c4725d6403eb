/*
 * Turns notifications into display-ready activity items and binds them to a list cell.
 * fromNotification settles the main image, the creator avatar and the "new" flag once, and stores
 * them in a Parcelable ActivityItem. That item also derives the visibility and background choices.
 * bind then applies rounding, images, styled content and relative time, and sends clicks to the
 * listener with the original notification. Fixed hex colours in the content are swapped for theme
 * colours each time a cell is bound.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import android.content.Context
import android.net.Uri
import android.os.Parcelable
import android.text.Spannable
import android.text.Spanned
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.NotificationType
import com.Zenrilor.ZenrilorMobile.databinding.NotificationsCellBinding
import com.Zenrilor.ZenrilorMobile.model.NotificationModel
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.facebook.drawee.generic.RoundingParams
import com.google.android.material.color.MaterialColors
import java.util.Date
import kotlinx.parcelize.Parcelize

class RecentActivityItemViewHolder(val viewBinding: NotificationsCellBinding, private val itemClickListener: ItemClickListener) : RecyclerView.ViewHolder(viewBinding.root) {
    private val context = viewBinding.root.context
    interface ItemClickListener {
        fun onActivityItemClicked(notification: NotificationModel)
    }
    @Parcelize
    data class ActivityItem(
        val imageUri: Uri?,
        val imageShape: NotificationModel.ImageShape?,
        val createdByImageUri: Uri?,
        private val content: String,
        private val createdAtHidden: Boolean,
        private val createdByHidden: Boolean,
        private val markAsNew: Boolean,
        private val createdAt: Date, private val via: String?,
        val notification: NotificationModel
    ) : Parcelable {
        /**
         * The icon is hidden whenever no image URI was resolved, which also happens when a matched
         * group has no avatar.
         */
        val iconLayoutVisibility: Int
            get() = if (imageUri != null) View.VISIBLE else View.GONE
        val createdByIconVisibility: Int
            get() = if (this.createdByHidden) View.GONE else View.VISIBLE
        val createdAtVisibility: Int
            get() = if (this.createdAtHidden) View.GONE else View.VISIBLE
        val backgroundResource: Int
            get() = if (this.markAsNew) R.drawable.selectable_cell_new_background else R.drawable.selectable_cell_background
        fun buildContent(view: View, context: Context): Spanned {
            var content = this.content
            // Each literal hex value is replaced only where it appears as the value of an opening
            // font color attribute with double quotes.
            for ((key, value) in BALANCE_COLOR_REPLACEMENTS.entries) {
                val rgb: Int = MaterialColors.getColor(view, value)

                // Masking with 0xFFFFFF drops the alpha byte so the format yields six digits, e.g.
                // 0xFF5BC5A7 becomes "#5BC5A7". The match is case-sensitive, so the keys must
                // appear in the content exactly as written in the map.
                content = content.replace("<font color=\"$key\"", "<font color=\"${String.format("#%06X", 0xFFFFFF and rgb)}\"", false)
            }
            return StyleUtils(context).builder(content, true).commit()
        }

        fun buildCreatedAt(context: Context): Spanned {
            // Within a week the date reads as relative days, and past that it becomes an absolute
            // date with an abbreviated month. Both forms include the time.
            var spannable: Spanned = Spannable.Factory.getInstance().newSpannable(DateUtils.getRelativeDateTimeString(context, this.createdAt.time, DateUtils.DAY_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, DateUtils.FORMAT_ABBREV_MONTH).toString())
            // The via label is added only for a non-empty value and is joined to the date with a
            // single space.
            if (this.via != null && this.via.isNotEmpty()) {
                val styleUtils = StyleUtils(context)
                spannable = styleUtils.join(" ", mutableListOf(spannable, styleUtils.builder(R.string.via, styleUtils.builder(this.via, true)).commit()))
            }
            return spannable
        }

        companion object {
            fun fromNotification(
                notification: NotificationModel,
                dataManager: DataManager,
                cachedReadDate: Date?,
                readNotifications: List<Long>
            ): ActivityItem {
                var imageUri: Uri?
                var createdByUri: Uri? = null

                // Without an image URL, both the main image and the creator image stay null, so no
                // creator avatar is looked up.
                if (!TextUtils.isEmpty(notification.imageURL)) {
                    imageUri = Uri.parse(notification.imageURL)
                    // Only Group and Url sources carry a group id; any other source keeps the
                    // notification's own image.
                    val sourceId = when (val source = notification.source) {
                        is NotificationModel.Source.Group -> {
                            source.id
                        }
                        is NotificationModel.Source.Url -> {
                            source.groupId
                        }
                        else -> null
                    }
                    if (sourceId != null) {
                        val group = dataManager.getGroupForLocalId(sourceId)
                        if (group != null) {
                            // A found group's avatar always replaces the URL image, even when that
                            // avatar is null.
                            imageUri = group.avatarUri
                        }
                    }
                    val createdByPerson = dataManager.getPersonForServerId(notification.createdBy)
                    // The creator's medium avatar wins. A NEWS notification with no such avatar
                    // falls back to the app icon, and anything else gets no creator image.
                    createdByUri = when {
                        createdByPerson?.avatarMedium != null -> createdByPerson.avatarMedium
                        notification.type == NotificationType.NEWS.value -> ImageUtils.getDrawableUri(R.drawable.appicon)
                        else -> null
                    }
                } else {
                    imageUri = null
                }
                return ActivityItem (
                    imageUri,
                    notification.imageShape, createdByUri, notification.content,
                    notification.createdAtHidden, notification.createdByHidden,
                    if (cachedReadDate != null) (dataManager.currentUser?.personId != notification.createdBy) && notification.createdAt.after(cachedReadDate) && !readNotifications.contains(notification.id) else false, notification.createdAt,
                    notification.via,
                    notification
                )
            }
        }
    }
    /**
     * A circle ignores the corner radius once round-as-circle is set. A rounded square uses 12dp
     * converted to pixels, which is 24px at density 2.0. Any other shape means no rounding.
     */
    private fun toRoundingParams(shape: NotificationModel.ImageShape): RoundingParams? {
        return when (shape) {
            NotificationModel.ImageShape.Circle -> {
                RoundingParams.fromCornersRadius(5.0f).apply { setRoundAsCircle(true) }
            }
            NotificationModel.ImageShape.RoundedSquare -> {
                val radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, context.resources.displayMetrics)
                RoundingParams.fromCornersRadius(radius)
            }
            else -> {
                null
            }
        }
    }

    fun bind(note: ActivityItem) {
        // Rounding is assigned on every bind, null included, so a recycled cell does not keep the
        // previous item's shape.
        viewBinding.icon.hierarchy.roundingParams = note.imageShape?.let(::toRoundingParams)
        viewBinding.icon.setImageURI(note.imageUri, viewBinding.root.context)
        viewBinding.createdByIcon.setImageURI(note.createdByImageUri, context)
        viewBinding.root.setBackgroundResource(note.backgroundResource)
        viewBinding.content.text = note.buildContent(viewBinding.root, context)
        viewBinding.createdAt.text = note.buildCreatedAt(context)
        viewBinding.icon.visibility = note.iconLayoutVisibility
        viewBinding.createdByIcon.visibility = note.createdByIconVisibility
        viewBinding.createdAt.visibility = note.createdAtVisibility
        // The throttled listener is replaced on each bind so it reports the notification currently
        // shown.
        viewBinding.root.setOnClickListenerWithThrottle {
            itemClickListener.onActivityItemClicked(note.notification)
        }
    }

    companion object {
        // Fixed balance colors in notification HTML, mapped to theme attributes
        private val BALANCE_COLOR_REPLACEMENTS = mapOf("#999999" to R.attr.colorOnBackground, "#5bc5a7" to R.attr.textColorPositiveBalance, "#ff652f" to R.attr.textColorNegativeBalance)
    }
}
