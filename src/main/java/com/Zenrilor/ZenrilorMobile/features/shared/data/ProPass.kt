/*
 * Models a parcelable pro pass with its duration, dates, owner and optional group, and turns it
 * into the data for a half sheet that offers the pass. Derived properties give the display expiry
 * date, the numeric owner id and whether the pass still counts as active. attachToGroup stores the
 * pass as JSON on its group through DataManager. getViewData starts from the default trip pass
 * content, then overrides it when a HalfSheetModule is passed, and finally builds MaterialButtons
 * only for the buttons left visible.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.data

import android.os.Parcelable
import android.text.Spanned
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetModule
import com.Zenrilor.ZenrilorMobile.tracking.TrackingContext
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.google.android.material.button.MaterialButton
import com.google.android.material.color.MaterialColors
import java.text.DateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import kotlin.time.Duration
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProPass(
    val type: String,
    val id: String,
    val attributes: Attributes,
    val relationships: Relationships,
) : Parcelable {

    /**
     * duration is read as an ISO-8601 duration by calculateExpiryDate; when expiresAt is null the
     * displayed expiry date is computed from that duration instead.
     */
    @Parcelize
    data class Attributes(
        val duration: String,
        val redeemedAt: Date? = null,
        val expiresAt: Date? = null,
        val createdAt: Date
    ): Parcelable

    @Parcelize
    data class Relationships(
        val owner: Relationship,
        val group: Relationship? = null,
    ) : Parcelable

    /**
     * Each action carries the TrackingEvent for the tap; AppLink's url is nullable, unlike
     * ViewBenefits.
     */
    sealed class ActionType {
        data class Redeem(val event: TrackingEvent) : ActionType()
        data class Dismiss(val event: TrackingEvent) : ActionType()
        data class ViewBenefits(val url: String, val event: TrackingEvent) : ActionType()
        data class AppLink(val url: String?, val event: TrackingEvent) : ActionType()
    }

    /**
     * primaryButton and secondaryButton are null when that button is hidden, and contentActionType
     * is null whenever a module overrides the content.
     */
    data class HalfSheetViewDataConfiguration(
        val contentText: Spanned,
        val title: String?,
        val titleVisibility: Int,
        val backgroundResId: Int,
        val textColor: Int,
        val contentActionType: ActionType?,
        val primaryButton: Button?,
        val primaryButtonAction: ActionType?,
        val secondaryButton: Button?,
        val secondaryButtonAction: ActionType?,
        val dismissActionType: ActionType
    )

    /**
     * Uses the MEDIUM date style of the default locale, so the output differs by device language.
     */
    val formattedExpiryDateText: String get() {
        val formatter = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
        return formatter.format(attributes.expiresAt ?: calculateExpiryDate())
    }

    /**
     * toLong throws NumberFormatException if the owner id is not numeric.
     */
    val ownerId: Long get() {
        return relationships.owner.data.id.toLong()
    }

    /**
     * inWholeDays truncates, so "P30D" adds 30 days but "PT36H" adds only 1; the result is
     * midnight of that day in the system time zone, and an invalid duration string throws
     * IllegalArgumentException.
     */
    private fun calculateExpiryDate(): Date {
        val durationDays = Duration.parseIsoString(this.attributes.duration).inWholeDays
        val today = LocalDate.now()
        val expiryDate = today.plusDays(durationDays)
        return Date.from(
            expiryDate
                .atStartOfDay()
                .atZone(ZoneId.systemDefault())
                .toInstant()
        )
    }

    /**
     * An unredeemed pass counts as active regardless of dates; a redeemed one is active only if
     * expiresAt is set and strictly later than now, so a redeemed pass with no expiresAt is
     * inactive.
     */
    val isStillActive: Boolean get() {
        if (attributes.redeemedAt == null) return true
        val expiresAt = attributes.expiresAt
        return expiresAt != null && expiresAt.after(Date())
    }

    /**
     * Nothing is saved unless getGroupForLocalId returns a group; the whole pass is serialized
     * with the shared mapper into activeProPass.
     */
    fun attachToGroup(dataManager: DataManager) {
        val groupId = relationships.group?.data?.id?.toLong()
        dataManager.getGroupForLocalId(groupId)?.let { group ->
            group.activeProPass = Utils.sharedMapper.writeValueAsString(this)
            dataManager.saveGroup(group)
        }
    }

    fun getViewData(
        parent: ViewGroup,
        styleUtils: StyleUtils,
        trackingContext: TrackingContext,
        halfSheetModule: HalfSheetModule?,
    ): HalfSheetViewDataConfiguration {

        // Default title text, used unless a module supplies its own header.
        val type = parent.context.getString(R.string.redeem_your_trip_pass)
        var contentAction: ActionType? = ActionType.ViewBenefits(
            "https://www.expenses.example/pro",
            trackingContext.buildEvent("view all benefits tapped")
        )
        var titleVisibility: Int = View.VISIBLE
        // The expiry date is bolded and inserted into the redeem text resource; a module replaces
        // this body entirely.
        var spannableStringBuilder: Spanned = styleUtils.builder(
            R.string.redeem_trip_pass_text,
            styleUtils.builder(formattedExpiryDateText, false).bold()
        ).commit()
        var primaryButton = parent.context.getString(R.string.redeem_my_trip_pass)
        var primaryButtonAction: ActionType? = ActionType.Redeem(
            trackingContext.buildEvent("redeem pass tapped")
        )
        var primaryButtonVisibility: Int = View.VISIBLE
        var primaryButtonStyle = R.style.Button_BrandSecondary
        var primaryButtonStyleAttr = R.attr.buttonBrandSecondaryStyle

        var secondaryButton: String? = parent.context.getString(R.string.not_now)
        var secondaryButtonAction: ActionType? = ActionType.Dismiss(
            trackingContext.buildEvent("not now tapped")
        )
        var secondaryButtonVisibility: Int = View.VISIBLE
        var secondaryButtonStyle = R.style.Button_SurfaceTextButton_Themeless
        var secondaryButtonStyleAttr = R.attr.textSurfaceButtonThemelessStyle

        var imageResId = R.drawable.half_sheet_module_pro_bg_gradient
        var textColor = MaterialColors.getColor(parent, R.attr.agnosticTextColorWhite)
        var dismissAction: ActionType = ActionType.Dismiss(
            trackingContext.buildEvent("redeem pass dismissed")
        )

        // Despite its name this becomes the title field of the result, while
        // spannableStringBuilder becomes contentText.
        var contentText: String? = type

        // A module supplied by the server replaces the default trip pass content
        if (halfSheetModule != null) {
            contentText = halfSheetModule.headerText
            // A blank header hides the title view, but the header value is still passed on as the
            // title.
            titleVisibility = if (halfSheetModule.headerText.isNullOrBlank()) View.GONE else View.VISIBLE

            // Under a module each button is hidden and has no action unless the module defines it,
            // so a module without buttons yields a sheet with none.
            primaryButtonVisibility = View.GONE
            primaryButtonAction = null
            halfSheetModule.primaryButton?.let {
                primaryButton = it.title
                // The tracking event's state is set to the button's action, so taps on different
                // links can be told apart.
                primaryButtonAction = ActionType.AppLink(
                    url = it.action,
                    event = trackingContext.buildEvent("celebration primary button tapped").setState(it.action)
                )
                primaryButtonVisibility = View.VISIBLE
                primaryButtonStyle = halfSheetModule.buttonStyle
                primaryButtonStyleAttr = halfSheetModule.buttonStyleAttr
            }

            secondaryButtonVisibility = View.GONE
            secondaryButtonAction = null
            halfSheetModule.secondaryButton?.let {
                secondaryButton = it.title
                secondaryButtonAction = ActionType.AppLink(
                    url = it.action,
                    event = trackingContext.buildEvent("celebration secondary button tapped").setState(it.action)
                )
                secondaryButtonVisibility = View.VISIBLE
                secondaryButtonStyle = halfSheetModule.secondaryButtonStyle
                secondaryButtonStyleAttr = halfSheetModule.secondaryButtonStyleAttr
            }

            imageResId = halfSheetModule.backgroundDrawableResId
            textColor = MaterialColors.getColor(parent, halfSheetModule.textColorAttr)
            // The module content is styled with a fresh StyleUtils built from the parent's context
            // rather than the one passed in.
            spannableStringBuilder = StyleUtils(parent.context).builder(halfSheetModule.content, true).commit()
            // Clearing this stops the content area from opening the benefits link when a module is
            // shown.
            contentAction = null

            dismissAction = ActionType.Dismiss(
                trackingContext.buildEvent("celebration dismissed")
            )
        }
        // Views are built only for visible buttons; a hidden button stays null in the result.
        var primaryButtonView: MaterialButton? = null
        var secondaryButtonView: MaterialButton? = null

        if (primaryButtonVisibility == View.VISIBLE) {
            // Wrapping the context in the style's theme and passing the style attribute lets the
            // button resolve its themed colors; setTextAppearance then applies the same style's
            // text settings.
            primaryButtonView = MaterialButton(
                ContextThemeWrapper(parent.context, primaryButtonStyle),
                null,
                primaryButtonStyleAttr
            ).also {
                it.setTextAppearance(primaryButtonStyle)

                val topMargin = 16f.getDPValue(parent.context)
                // The gap below the primary button depends on what follows: with a secondary
                // button the margins are 16dp top and 4dp bottom, and alone they are 16dp and
                // 24dp.
                val bottomMargin = if (secondaryButtonVisibility == View.VISIBLE) {
                    4f.getDPValue(parent.context)
                } else {
                    24f.getDPValue(parent.context)
                }

                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(0, topMargin, 0, bottomMargin)
                }

                it.layoutParams = params
                it.text = primaryButton
            }
        }

        if (secondaryButtonVisibility == View.VISIBLE) {
            secondaryButtonView = MaterialButton(
                ContextThemeWrapper(parent.context, secondaryButtonStyle),
                null,
                secondaryButtonStyleAttr
            ).also {
                it.setTextAppearance(secondaryButtonStyle)

                // The secondary button gets no margins of its own; its spacing comes from the
                // primary button's bottom margin.
                val (topMargin, bottomMargin) = Pair(0, 0)

                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(0, topMargin, 0, bottomMargin)
                }

                it.layoutParams = params
                it.text = secondaryButton
            }
        }

        // The styled body goes in contentText and the plain header string goes in title.
        val viewData = HalfSheetViewDataConfiguration(
            contentText = spannableStringBuilder,
            title = contentText,
            titleVisibility = titleVisibility,
            backgroundResId = imageResId,
            textColor = textColor,
            contentActionType = contentAction,
            primaryButton = primaryButtonView,
            primaryButtonAction = primaryButtonAction,
            secondaryButton = secondaryButtonView,
            secondaryButtonAction = secondaryButtonAction,
            dismissActionType = dismissAction
        )

        return viewData
    }
}
