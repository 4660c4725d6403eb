/*
 * Feeds a RecyclerView with notifications, optionally preceded by one header row that shows an ad
 * in a WebView. Whenever the header flag is set, every position is shifted by one, so item count,
 * view type, binding and click handling all add or subtract that offset. Each item row is prepared
 * in processNoteData: it resolves image and avatar URIs, recolors font tags in the content,
 * formats a relative time and decides the new-item highlight from the read state set through
 * updateReadNotificationsState. It then hands the result to updateHolder, which applies it on the
 * main thread. Links tapped inside the ad become listener calls, and a dismiss link removes the
 * header row.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.Spanned
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.AppLinkData
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.Notification
import com.Zenrilor.ZenrilorMobile.data.NotificationType
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.utils.AppLinkUtils
import com.Zenrilor.ZenrilorMobile.utils.AuthenticationOnlyWebViewClient
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.WebViewWrapper
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.color.MaterialColors
import java.util.Date

/**
 * The listener may be null; then ad clicks, dismissals and taps only change the adapter's own
 * state.
 */
class NotificationsAdapter(
    private val context: Context,
    private var notifications: List<Notification>,
    private var shouldShowHeaderView: Boolean,
    private val notificationsListActionListener: NotificationsListActionListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface NotificationsListActionListener {
        fun onAdClicked(appLinkData: AppLinkData)
        fun onAdDismissed()
        fun onNotificationTapped(notification: Notification?)
    }

    private val dataManager = Injector.get().dataManager()
    private val featureAvailability = Injector.get().featureAvailability()
    private val style = StyleUtils(context)
    /**
     * Stays null until updateReadNotificationsState is called, and while it is null no row is
     * drawn as new.
     */
    private var cachedReadDate: Date? = null
    /**
     * Ids of notifications counted as read; taps append to it, while updateReadNotificationsState
     * replaces the whole list.
     */
    private var readNotifications: MutableList<Long> = ArrayList()
    /**
     * Reassigned on each header bind that has an inline URL or HTML; the ready callbacks read this
     * field, so they load through whichever wrapper was assigned last.
     */
    private var adWebViewUtils: WebViewWrapper? = null

    /**
     * The getter builds a new client object on every access, so each WebViewWrapper gets its own
     * instance.
     */
    private val adWebViewClient: AuthenticationOnlyWebViewClient
        get() = object : AuthenticationOnlyWebViewClient() {
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                Log.e("Url load error", "Failed to load $failingUrl. onReceivedError called with errorCode $errorCode")
                Log.e("Url load error", "Load failure description: $description")
                super.onReceivedError(view, errorCode, description, failingUrl)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Only URLs that AppLinkUtils accepts as app links are handled here; all others go
                // to the base client.
                val appLinkUri = AppLinkUtils.getUriIfValidApplinksUri(Uri.parse(url))
                return if (appLinkUri != null) {
                    val context = view.context
                    val appLinkData =
                        AppLinkUtils.getAppLinkDataForAppLinkPath(appLinkUri, context)
                    // The flag is cleared before notifyItemRemoved(0) so that item count and view
                    // types already leave out the header when RecyclerView queries them.
                    if (appLinkData.isDismissAppLink) {
                        shouldShowHeaderView = false
                        notifyItemRemoved(0)
                        notificationsListActionListener?.onAdDismissed()
                    } else {
                        notificationsListActionListener?.onAdClicked(appLinkData)
                    }
                    // Returning true keeps the WebView from navigating to the app link itself.
                    true
                } else {
                    super.shouldOverrideUrlLoading(view, url)
                }
            }
        }

    /**
     * With 5 notifications and the header shown, the count is 6; without the header it is 5.
     */
    override fun getItemCount(): Int {
        return if (shouldShowHeaderView) {
            notifications.size + 1
        } else {
            notifications.size
        }
    }

    /**
     * Only position 0 can be the header, and only while the flag is set.
     */
    override fun getItemViewType(position: Int): Int {
        return if (shouldShowHeaderView && position == 0) {
            TYPE_HEADER
        } else {
            TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            handleHeaderBind(holder)
        } else if (holder is ItemViewHolder) {
            // With the header shown, adapter position 1 maps to notifications[0].
            var dataPosition = position
            if (shouldShowHeaderView) {
                dataPosition--
            }
            val notification = notifications[dataPosition]
            (holder).processNoteData(dataPosition, notification)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than TYPE_ITEM inflates the header layout.
        if (viewType == TYPE_ITEM) {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.notifications_cell, parent, false)
            return ItemViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.recent_activity_ad_layout, parent, false)
            return HeaderViewHolder(view)
        }
    }

    /**
     * Keeps the given list reference as the new data, then signals either an insertion range or a
     * full refresh.
     */
    fun updateNotificationsList(newList: List<Notification>) {
        val oldCount = notifications.size
        val newCount = newList.size
        val notificationsCountDiff = newCount - oldCount
        notifications = newList
        // New notifications are taken to be prepended below the header, so going from 10 to 13 items
        // inserts rows 0 to 2, or 1 to 3 with the header shown. A list that did not grow is redrawn
        // whole.
        if (notificationsCountDiff > 0) {
            notifyItemRangeInserted(if (shouldShowHeaderView) 1 else 0, notificationsCountDiff)
        } else {
            notifyDataSetChanged()
        }
    }

    private fun handleHeaderBind(holder: RecyclerView.ViewHolder) {

        // Ad settings are looked up by key on every header bind; the height is in dp, and a height
        // of zero or less leaves the layout's own height.
        val adFeature = Injector.get().featureAvailability().getAdFeature("recent_activity_ad")
        if (adFeature.height > 0) {
            // For example, 100 dp on a screen with density 2.0 gives 200 px.
            val height = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                adFeature.height.toFloat(),
                context.resources.displayMetrics
            )
            (holder as HeaderViewHolder).adView.run {
                val layoutParams = layoutParams
                layoutParams.height = height.toInt()
                this.layoutParams = layoutParams
            }
        }

        val adInlineUrl = adFeature.inlineUrl
        val adInlineHtml = adFeature.inlineHtml

        // An inline URL wins over inline HTML; if both are empty no wrapper is built and
        // adWebViewUtils keeps any earlier one.
        if (!TextUtils.isEmpty(adInlineUrl)) {
            adWebViewUtils = WebViewWrapper(
                dataManager.context,
                (holder as HeaderViewHolder).adWebView,
                WebViewSource.Url(adInlineUrl!!),
                null,
                adWebViewClient,
                Injector.get().apiHostProvider(),
                object : WebViewWrapper.ConfigureCallback {
                    override fun onViewReady(webSettings: WebSettings?) {
                        // Loading waits for the wrapper's view-ready callback instead of starting
                        // in the constructor call.
                        adWebViewUtils?.loadInitialAuthenticatedUrl()
                    }
                })
        } else if (!TextUtils.isEmpty(adInlineHtml)) {
            adWebViewUtils = WebViewWrapper(
                dataManager.context,
                (holder as HeaderViewHolder).adWebView,
                WebViewSource.Html(adInlineHtml!!),
                null,
                adWebViewClient,
                Injector.get().apiHostProvider(),
                object : WebViewWrapper.ConfigureCallback {
                    override fun onViewReady(webSettings: WebSettings?) {
                        adWebViewUtils?.loadInitialAuthenticatedUrl()
                    }
                })
        }

        // The fall-down layout animation is set on the header root on every bind.
        val animation: LayoutAnimationController = AnimationUtils.loadLayoutAnimation(
            context, R.anim.layout_fall_down_animation
        )
        (holder as HeaderViewHolder).adView.layoutAnimation = animation
    }

    /**
     * Nothing is redrawn here, so rows that are already bound keep their old highlight until they
     * are bound again.
     */
    fun updateReadNotificationsState(readState: Pair<Date, ArrayList<Long>>) {
        cachedReadDate = readState.first
        readNotifications = readState.second
    }

    private fun ItemViewHolder.processNoteData(index: Int, note: Notification) {
        // The three visibilities are computed as View constants and passed on in
        // ItemProcessingData.
        val isImageHidden = if (TextUtils.isEmpty(note.imageURL)) {
            View.GONE
        } else {
            View.VISIBLE
        }
        val isCreatedAtHidden = if (!note.isCreatedAtHidden) {
            View.VISIBLE
        } else {
            View.GONE
        }
        val isCreatedByHidden = if (!note.isCreatedByHidden) {
            View.VISIBLE
        } else {
            View.GONE
        }
        val roundingParams: RoundingParams?
        if (note.imageShape == "circle") {
            roundingParams = RoundingParams.fromCornersRadius(5f)
            roundingParams?.setRoundAsCircle(true)
        } else if (note.imageShape == "rounded_square") {
            val radius: Float = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 12f,
                context.resources.displayMetrics
            )
            roundingParams = RoundingParams.fromCornersRadius(radius)
        } else {
            roundingParams = null
        }
        var iconUrl: Uri? = null
        var createdByUrl: Uri? = null
        // Icon and avatar URIs are resolved only when the note has an image URL; otherwise both
        // stay null, even if the creator is known.
        if (isImageHidden == View.VISIBLE) {
            iconUrl = Uri.parse(note.imageURL)
            // Special handling for specific sources
            if (note.sourceType == "Group" || note.sourceType == "UrlWithAuth") {
                val grp: Group? = dataManager.getGroupForLocalId(note.sourceId)
                if (grp != null) {
                    iconUrl = grp.getAvatarFor(context.resources.displayMetrics.densityDpi)
                }
            }

            val from: Person? = dataManager.getPersonForServerId(note.createdBy)

            // The creator's medium avatar comes first, then the app icon for NEWS notifications;
            // anything else gets no avatar.
            createdByUrl = if (from != null && from.avatarMedium != null) {
                from.avatarMedium
            } else if (note.type == NotificationType.NEWS.value) {
                ImageUtils.getDrawableUri(R.drawable.appicon)
            } else {
                null

            }
        }

        // Each key is matched case-sensitively inside a font color attribute and replaced with the
        // theme color as six hex digits; a resolved color 0xFF5BC5A7 masked with 0xFFFFFF gives
        // "#5BC5A7".
        var newContent = note.content
        for ((key, value) in BALANCE_COLOR_REPLACEMENTS) {
            val balanceColor = MaterialColors.getColor(this.itemView, value)
            val balanceColorHex =
                String.format("#%06X", 0xFFFFFF and balanceColor)
            newContent = newContent.replace(
                "<font color=\"$key\"",
                "<font color=\"$balanceColorHex\"", false
            )
        }

        val contentSpanned = style.builder(newContent, true).commit()

        // Day resolution with a one-week transition: recent notes read as a relative day, while
        // older ones show a date with an abbreviated month.
        val createdAt: CharSequence? = DateUtils.getRelativeDateTimeString(
            context,
            note.createdAt.time,
            DateUtils.DAY_IN_MILLIS,
            DateUtils.WEEK_IN_MILLIS,
            DateUtils.FORMAT_ABBREV_MONTH
        )
        var createdAtSpanned: Spanned = style.builder(createdAt.toString()).commit()
        var newNote = false
        // A note is new only when a read date is set, the current user did not create it, it was
        // created strictly after the read date and its id is not in the read list; currentUser!!
        // throws if there is no current user.
        if (cachedReadDate != null) {
            val currentUser = dataManager.currentUser
            if (currentUser!!.personId != note.createdBy && note.createdAt.after(cachedReadDate) && !readNotifications.contains(
                    note.id
                )
            ) {
                newNote = true
            }
        }

        val cellBgResource = if (newNote)
            R.drawable.selectable_cell_new_background
        else
            R.drawable.selectable_cell_background

        val bankingCardsFeatureStatus =
            featureAvailability.getBankingFeature(BankingProduct.TYPE_CARDS)

        // The via text is added only when the banking cards feature is both enabled and visible
        // and the note has via text; it is joined after the time with a spaced en dash.
        if (bankingCardsFeatureStatus.isEnabled && bankingCardsFeatureStatus.isVisible && !note.via.isNullOrEmpty()) {
            val viaSource = style.builder(note.via, true).bold()
            val via = style.builder(R.string.via, viaSource).commit()
            createdAtSpanned = style.join(" ", listOf(createdAtSpanned, "–", via))
        }

        // A val copy is made so the click listener captures the value as it was at bind time.
        val finalNewNote: Boolean = newNote
        val clickListener: View.OnClickListener = object : View.OnClickListener {
            override fun onClick(v: View) {
                // index is the data position captured at bind time; a tap records the id as read,
                // notifies the listener and, for a row drawn as new, refreshes the adapter
                // position index plus the header offset so it redraws without the highlight.
                val headerOffset = if (shouldShowHeaderView) 1 else 0
                if (index < notifications.size + headerOffset) {
                    readNotifications.add(note.id)
                    notificationsListActionListener?.onNotificationTapped(note)
                    if (finalNewNote) {
                        notifyItemChanged(index + headerOffset)
                    }
                }
            }
        }

        updateHolder(
            this,
            ItemProcessingData(
                isImageHidden,
                isCreatedByHidden,
                isCreatedAtHidden,
                roundingParams,
                createdByUrl,
                iconUrl,
                contentSpanned,
                createdAtSpanned,
                cellBgResource,
                clickListener
            )
        )
    }

    /**
     * Carries everything one item row needs, so that building the values and applying them to
     * views happen in separate steps.
     */
    private class ItemProcessingData(
        var iconLayoutVisibility: Int,
        var createdByIconVisibility: Int,
        var createdAtVisibility: Int,
        var roundingParams: RoundingParams?,
        var createdByImageUri: Uri?,
        var iconImageUri: Uri?,
        var contentViewText: Spanned?,
        var createdAtText: Spanned?,
        var cellBgResource: Int,
        var clickListener: View.OnClickListener
    )

    /**
     * All view updates are posted to the main looper, so they run after the bind call returns, in
     * the order the binds posted them.
     */
    private fun updateHolder(holder: ItemViewHolder, data: ItemProcessingData) {
        Handler(Looper.getMainLooper()).post(object : Runnable {
            override fun run() {
                val roundingHierarchy = holder.icon.hierarchy
                roundingHierarchy.roundingParams = data.roundingParams
                holder.icon.setImageURI(data.iconImageUri, context)
                holder.createdByIcon.setImageURI(data.createdByImageUri, context)
                holder.cell.setBackgroundResource(data.cellBgResource)
                holder.contentView.text = data.contentViewText
                holder.createdAt.text = data.createdAtText
                holder.icon.visibility = data.iconLayoutVisibility
                holder.createdByIcon.visibility = data.createdByIconVisibility
                holder.createdAt.visibility = data.createdAtVisibility
                holder.cell.setOnClickListener(data.clickListener)
            }
        })
    }

    /**
     * cell is the row's root view; it receives the background and the click listener.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var createdByIcon: SimpleDraweeView = itemView.findViewById(R.id.createdByIcon)
        var icon: SimpleDraweeView = itemView.findViewById(R.id.icon)
        var contentView: TextView = itemView.findViewById(R.id.content)
        var createdAt: TextView = itemView.findViewById(R.id.createdAt)
        var cell: View = itemView
    }

    /**
     * The layout root is cast to ViewGroup, so the header layout must have a ViewGroup root or the
     * cast throws.
     */
    private inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var adWebView: WebView = view.findViewById(R.id.recent_activity_ad_view)
        var adView: ViewGroup = view as ViewGroup
    }

    companion object {

        /**
         * These are the only values getItemViewType returns.
         */
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1

        /**
         * The keys are lowercase hex colors as written in notification HTML, and the values are
         * theme attributes resolved against each item view.
         */
        private val BALANCE_COLOR_REPLACEMENTS: Map<String, Int> = mapOf(
            "#999999" to R.attr.colorOnBackground,
            "#5bc5a7" to R.attr.textColorPositiveBalance,
            "#ff652f" to R.attr.textColorNegativeBalance
        )
    }
}
