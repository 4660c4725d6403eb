/*
 * Renders the header row of a balances list, showing the current user's per-currency balances as
 * styled text and letting the user pick which subset to show from a popup of radio options. The
 * owner calls setupHeaderView with the balance data, the filter mode and a listener. That call
 * stores them in the mutable fields and runs refreshHeaderView, which picks the amounts and filter
 * icon for the mode, splits amounts by sign and builds the text. A tap opens the popup, and
 * choosing an option updates the stored mode and reports it to the listener without redrawing the
 * header itself. New users see a welcome line and no filter button.
 */
package com.Zenrilor.ZenrilorMobile.customviews

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.features.shared.BalanceEntityType
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.views.BalancesOverviewFragment
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.sizeDp
import com.mikepenz.iconics.view.IconicsImageView

/**
 * The holder is its own click listener for both the whole row and the filter button, so a tap
 * anywhere on the row opens the same filter popup.
 */
class CurrentUserBalanceHeaderViewHolder(
    itemView: View,
    private val styleUtils: StyleUtils,
    private val context: Context,
    private val balanceEntityType: BalanceEntityType,
    private val currentUserFirstName: String,
    private val userType: BalancesOverviewFragment.UserType
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    /**
     * The constant names are exactly the strings that fromString accepts.
     */
    enum class BalanceFilterMode  {
        YOU_ARE_OWED,
        YOU_OWE,
        OUTSTANDING,
        ALL;

        companion object {
            /**
             * Parsing is case-sensitive, as with valueOf. Null, empty or blank input gives ALL. An
             * unknown name such as "you_owe" prints the stack trace and also falls back to ALL, so
             * callers never see an exception.
             */
            fun fromString(filter: String?): BalanceFilterMode {
                try {
                    return if (filter != null && !filter.isBlank()) {
                        BalanceFilterMode.valueOf(filter)
                    } else {
                        ALL
                    }
                } catch (err: IllegalArgumentException) {
                    err.printStackTrace()
                    return ALL
                }
            }
        }

        /**
         * The when is exhaustive, so a new constant needs its own header string here.
         */
        fun toString(context: Context): String {
            return when (this) {
                YOU_ARE_OWED -> context.getString(R.string.you_are_owed__header)
                YOU_OWE -> context.getString(R.string.you_owe__header)
                OUTSTANDING -> context.getString(R.string.outstanding_balances__header)
                ALL -> context.getString(R.string.total_balance__header)
            }
        }
    }

    /**
     * onBalanceFilterTapped fires on every tap before the popup appears; onChangeFilterMode fires
     * once a radio option is picked.
     */
    interface OnChangeBalanceFilterModeListener {
        fun onChangeFilterMode(newBalanceFilterMode: BalanceFilterMode)
        fun onBalanceFilterTapped()
    }

    /**
     * The non-null assertions make construction fail if the layout lacks either id.
     */
    private val balanceAmountTextView = itemView.findViewById<TextView>(R.id.current_user_balance_amount)!!
    private val filterButton = itemView.findViewById<IconicsImageView>(R.id.current_user_balance_change_filter_button)!!

    /**
     * Null acts like ALL: it gets the same amounts and icon in refreshHeaderView, and the popup
     * pre-checks the total balance option.
     */
    private var mBalanceFilterMode: BalanceFilterMode? = null
    private var mChangeListener: OnChangeBalanceFilterModeListener? = null
    /**
     * Must be non-null for active users when refreshHeaderView runs, because every mode branch
     * dereferences it with !!.
     */
    private var mCurrentUserBalance: DataManager.CurrentUserBalance? = null

    init {
        itemView.setOnClickListener(this)
        filterButton.setOnClickListener(this)
    }

    /**
     * Chooses a template by which lists are non-empty: both, only owing, only owed, or neither,
     * which gives the settled-up message. Each list is joined with " + ", so two owed amounts A
     * and B read "A + B" in the negative-balance color. The surrounding template text uses
     * colorOnPrimary.
     */
    private fun getTotalOutstandingBalanceString(youOweBalances: List<String>, youAreOwedBalances: List<String>): CharSequence {
        return if ((youOweBalances.isNotEmpty() && youAreOwedBalances.isNotEmpty())) {
            styleUtils
                .builder(
                    R.string.overall_you_owe_and_are_owed,
                    styleUtils.builder(TextUtils.join(" + ", youOweBalances)).colorAttr(R.attr.textColorNegativeBalanceBold),
                    styleUtils.builder(TextUtils.join(" + ", youAreOwedBalances)).colorAttr(R.attr.textColorPositiveBalanceBold)
                )
                .colorAttr(R.attr.colorOnPrimary)
                .commit()
        } else if (youOweBalances.isNotEmpty() && youAreOwedBalances.isEmpty()) {
            styleUtils
                .builder(R.string.overall_you_owe, styleUtils.builder(TextUtils.join(" + ", youOweBalances)).colorAttr(R.attr.textColorNegativeBalanceBold))
                .colorAttr(R.attr.colorOnPrimary)
                .commit()
        } else if (youOweBalances.isEmpty() && youAreOwedBalances.isNotEmpty()) {
            styleUtils
                .builder(R.string.overall_you_are_owed, styleUtils.builder(TextUtils.join(" + ", youAreOwedBalances)).colorAttr(R.attr.textColorPositiveBalanceBold))
                .colorAttr(R.attr.colorOnPrimary)
                .commit()
        } else if (youAreOwedBalances.isEmpty() && youOweBalances.isEmpty()) {
            styleUtils
                .builder(R.string._exclamation, context.getString(R.string.you_are_all_settled_up))
                .colorAttr(R.attr.colorOnPrimary)
                .commit()
        } else "" /* Not possible */
    }

    /**
     * Uses the groups wording when balanceEntityType is GROUPS and the friends wording otherwise.
     * An empty list gives a message with no amount.
     */
    private fun getYouAreOwedBalanceString(youAreOwedBalances: List<String>): CharSequence {
        return if (youAreOwedBalances.isNotEmpty()) {
            styleUtils
                .builder(
                    if (balanceEntityType == BalanceEntityType.GROUPS)
                        R.string.groups_owe_you
                    else
                        R.string.friends_owe_you,
                    styleUtils.builder(TextUtils.join(" + ", youAreOwedBalances)).colorAttr(R.attr.textColorPositiveBalanceBold)
                )
                .colorAttr(R.attr.colorOnPrimary)
                .commit()
        } else {
            styleUtils
                .builder(
                    if (balanceEntityType == BalanceEntityType.GROUPS)
                        R.string.no_groups_owe_you
                    else
                        R.string.no_friends_owe_you
                )
                .colorAttr(R.attr.colorOnPrimary)
                .commit()
        }
    }

    /**
     * Mirrors getYouAreOwedBalanceString for the amounts the user owes, colored with the
     * negative-balance attribute.
     */
    private fun getYouOweBalanceString(youOweBalances: List<String>): CharSequence {
        return if (youOweBalances.isNotEmpty()) {
            styleUtils
                .builder(if (balanceEntityType == BalanceEntityType.GROUPS)
                    R.string.you_owe_groups
                else
                    R.string.you_owe_friends,
                    styleUtils.builder(TextUtils.join(" + ", youOweBalances)).colorAttr(R.attr.textColorNegativeBalanceBold))
                .colorAttr(R.attr.colorOnPrimary)
                .commit()
        } else {
            styleUtils
                .builder(if (balanceEntityType == BalanceEntityType.GROUPS)
                    R.string.you_dont_owe_groups
                else
                    R.string.you_dont_owe_friends)
                .colorAttr(R.attr.colorOnPrimary)
                .commit()
        }
    }

    /**
     * Only ACTIVE_USER falls through to the balance summary. NEW_USER gets a welcome line with the
     * first name, and any other type gets a plain settled-up message; both return before the
     * balance data or the icon are touched.
     */
    private fun refreshHeaderView() {
        when (userType) {
            BalancesOverviewFragment.UserType.ACTIVE_USER -> {
            }
            BalancesOverviewFragment.UserType.NEW_USER -> {
                balanceAmountTextView.text = context.getString(R.string.welcome_to_zenrilor_name, currentUserFirstName)
                return
            }
            else -> {
                balanceAmountTextView.text = context.getString(R.string._exclamation, context.getString(R.string.you_are_all_settled_up))
                return
            }
        }

        // Pairs each mode with its amounts and icon. YOU_OWE uses totalOwed with a negative-tinted
        // icon, YOU_ARE_OWED uses totalGetsBack with a positive-tinted icon, OUTSTANDING uses
        // totalBalances with its own drawable, and ALL or null use totalBalances with the neutral
        // icon.
        val (amountForAll, fillDrawable) = when (mBalanceFilterMode) {
            BalanceFilterMode.YOU_OWE -> Pair(mCurrentUserBalance!!.totalOwed, IconicsDrawable(context).apply {
                icon = GoogleMaterial.Icon.gmd_tune
                colorInt = MaterialColors.getColor(itemView,  R.attr.textColorNegativeBalanceBold)
                sizeDp = 24
            })
            BalanceFilterMode.YOU_ARE_OWED -> Pair(mCurrentUserBalance!!.totalGetsBack, IconicsDrawable(context).apply {
                icon = GoogleMaterial.Icon.gmd_tune
                colorInt = MaterialColors.getColor(itemView,  R.attr.textColorPositiveBalanceBold)
                sizeDp = 24
            })
            BalanceFilterMode.OUTSTANDING -> Pair(mCurrentUserBalance!!.totalBalances, ContextCompat.getDrawable(context, R.drawable.ic_filter_outstanding_balances))
            BalanceFilterMode.ALL -> Pair(mCurrentUserBalance!!.totalBalances, IconicsDrawable(context).apply {
                icon = GoogleMaterial.Icon.gmd_tune
                colorInt = MaterialColors.getColor(itemView,  R.attr.colorOnBackground)
                sizeDp = 24
            })
            null -> Pair(mCurrentUserBalance!!.totalBalances, IconicsDrawable(context).apply {
                icon = GoogleMaterial.Icon.gmd_tune
                colorInt = MaterialColors.getColor(itemView, R.attr.colorOnBackground)
                sizeDp = 24
            })
        }
        // Replaces the neutral icon that setupHeaderView just set, so the tint shows the active
        // mode.
        filterButton.setImageDrawable(fillDrawable)

        // Amounts are split by sign: a negative amount goes to the owe list, and zero or positive
        // goes to the owed list. For example, -12 in one currency is listed as owing, while 0 in
        // another is listed as owed to the user.
        val youOwes = mutableListOf<String>()
        val youAreOweds = mutableListOf<String>()
        for ((currencyCode, amount) in amountForAll) {
            val amountBalanceDisplayString = UIUtilities.currencyDisplayString(amount, currencyCode)
            if (amount < 0) {
                youOwes.add(amountBalanceDisplayString)
            } else {
                youAreOweds.add(amountBalanceDisplayString)
            }
        }

        // YOU_OWE and YOU_ARE_OWED show only their own list. OUTSTANDING, ALL and null share the
        // combined text, and since they also share totalBalances they differ only in icon.
        balanceAmountTextView.text = when (mBalanceFilterMode) {
            BalanceFilterMode.YOU_OWE -> getYouOweBalanceString(youOwes)
            BalanceFilterMode.YOU_ARE_OWED -> getYouAreOwedBalanceString(youAreOweds)
            else -> getTotalOutstandingBalanceString(youOwes, youAreOweds)
        }
    }

    /* Event handler for change filter button events */
    override fun onClick(v: View) {
        // The owner is notified first, then a fresh popup is built on every tap. The chosen layout
        // must contain optionsGroup and the four radio ids used below.
        mChangeListener!!.onBalanceFilterTapped()

        val inflater = LayoutInflater.from(itemView.context)

        val popupLayout: Int = if (balanceEntityType == BalanceEntityType.GROUPS) {
            R.layout.group_balances_filter_options_layout
        } else {
            R.layout.friend_balances_filter_options_layout
        }

        // The layout is inflated against the list parent for layout params but not attached,
        // because the PopupWindow owns the view.
        val contentView = inflater.inflate(popupLayout, (itemView.parent) as ViewGroup, false)
        val dialog = PopupWindow(itemView.context)
        dialog.contentView = contentView

        // These settings let the popup close when the user touches outside it, and being focusable
        // lets it take key input such as back.
        dialog.isOutsideTouchable = true
        dialog.isFocusable = true

        val optionsGroup = contentView.findViewById<RadioGroup>(R.id.optionsGroup)
        // The current mode is pre-checked before the change listener is attached, so this initial
        // check does not report a mode change.
        optionsGroup.check(when (mBalanceFilterMode) {
            BalanceFilterMode.YOU_OWE -> R.id.you_owe
            BalanceFilterMode.YOU_ARE_OWED -> R.id.you_are_owed
            BalanceFilterMode.OUTSTANDING -> R.id.outstanding_balances
            else -> R.id.total_balance
        })

        // Any id other than the three named ones, total_balance included, maps to ALL.
        optionsGroup.setOnCheckedChangeListener { _, checkedId: Int ->
            val selectedMode = when (checkedId) {
                R.id.outstanding_balances -> BalanceFilterMode.OUTSTANDING
                R.id.you_are_owed -> BalanceFilterMode.YOU_ARE_OWED
                R.id.you_owe -> BalanceFilterMode.YOU_OWE
                else -> BalanceFilterMode.ALL
            }

            // Stores the mode and notifies the owner but does not call refreshHeaderView, so the
            // header text changes only when setupHeaderView runs again.
            mBalanceFilterMode = selectedMode
            mChangeListener!!.onChangeFilterMode(selectedMode)
            dialog.dismiss()
        }

        // Shows the popup below the filter button, offset 8 dp downward after converting to pixels
        // for the current display.
        dialog.showAsDropDown(filterButton, 0, 8f.getDPValue(contentView.context))
    }

    /**
     * Must run before any tap, since onClick dereferences the listener stored here. Calling it
     * again redraws the header with new data or a new mode.
     */
    fun setupHeaderView(currentUserBalance: DataManager.CurrentUserBalance?, balanceFilterMode: BalanceFilterMode?, changeListener: OnChangeBalanceFilterModeListener?) {
        mCurrentUserBalance = currentUserBalance
        mBalanceFilterMode = balanceFilterMode
        mChangeListener = changeListener

        // New users get no filter button. Others get a neutral tune icon, which refreshHeaderView
        // recolors for ACTIVE_USER.
        if (userType == BalancesOverviewFragment.UserType.NEW_USER) {
            filterButton.visibility = View.GONE
        } else {
            filterButton.visibility = View.VISIBLE
            filterButton.setImageDrawable(IconicsDrawable(context).apply {
                icon = GoogleMaterial.Icon.gmd_tune
                colorInt = MaterialColors.getColor(filterButton,  R.attr.colorOnBackground)
                sizeDp = 24
            })
        }

        refreshHeaderView()
    }
}
