/*
 * Builds the balances header row of a group screen as a single-item section of a sectioned
 * RecyclerView adapter. On each bind it first hides every optional row. If the group has expenses,
 * it then summarises the current user's repayments with a settled-up message, a per-currency net
 * summary and up to three detail rows. If there are no expenses, it shows a no-expenses note or a
 * row of member avatars with overflow and add-people buttons. updateSection swaps in a new group
 * and expense flag and asks the adapter to rebind item 0; bind leaves a status word in
 * statusBalance for callers to read.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.data

import android.content.Context
import android.text.Spanned
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.GroupRepayment
import com.Zenrilor.ZenrilorMobile.data.StandardPaymentData
import com.Zenrilor.ZenrilorMobile.databinding.GroupBalancesSectionLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.utils.ExpandCollapseUtils
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.setText
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.color.MaterialColors
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Section showing detailed balance breakdown in group header.
 * Displays expandable balance details with flexbox wrapping.
 */
class GroupBalancesSection(
    private var group: Group,
    private val dataManager: DataManager,
    private val isInGroupHeaderUiTest: Boolean = true,
    private val supportCollapsibleBalances: Boolean = false,
    private val legacyActionListener: LegacyActionListener? = null,
    private var hasExpenses: Boolean,
    private val onBalanceTapAction: () -> Unit,
) : SectionedRecyclerViewAdapter.Section() {
    /**
     * Status word written during bind: "owe", "owed", "combined", or empty when no status applies.
     * It is only assigned when the user has repayments, so in the settled-up and no-expenses cases
     * it keeps whatever an earlier bind wrote.
     */
    var statusBalance: String = ""
    /**
     * Callbacks for the avatar row: the overflow badge calls onSettingsAction and the trailing
     * add-people button calls onAddPeopleAction. With no listener, both taps do nothing.
     */
    interface LegacyActionListener {
        fun onSettingsAction();
        fun onAddPeopleAction();
    }

    /**
     * Turns one repayment into a styled line from the current user's point of view. If the user is
     * the payer, it reads as "you owe" the other person in the negative colour; otherwise it reads
     * as the other person owes you, in the positive colour. The amount is formatted with the
     * repayment's currency and coloured separately from the sentence around it. Returns null when
     * getPersonForLocalId finds no person, and callers then show an empty string.
     */
    private fun getBalanceDetailFromRepayment(groupRepayment: GroupRepayment, style: StyleUtils): Spanned? {
        val currentUserId = dataManager.currentUser?.id
        val formattedAmount = UIUtilities.currencyDisplayString(groupRepayment.amount, groupRepayment.currencyCode)
        val otherPersonId: Long
        val resId: Int
        val colorId: Int

        if (groupRepayment.fromPersonId == currentUserId) {
            otherPersonId = groupRepayment.toPersonId
            resId = R.string.you_owe_PERSON_AMOUNT
            colorId = R.attr.textColorNegativeBalance
        } else {
            otherPersonId = groupRepayment.fromPersonId
            resId = R.string.PERSON_owes_you_AMOUNT
            colorId = R.attr.textColorPositiveBalance
        }

        dataManager.getPersonForLocalId(otherPersonId)?.let { person ->
            return style.builder(
                resId,
                person.firstNameAndLastInitial,
                style.builder(formattedAmount).colorAttr(colorId),
            ).commit()
        }

        return null
    }

    /**
     * Maps what bind displayed to a status word. A non-null list takes precedence: one line means
     * a single direction, so hasPositiveBalances picks owed or owe, while two lines (an owed line
     * and an owe line) give combined. Otherwise the single repayment decides by who pays. With
     * neither input the result is empty.
     */
    private fun getStatus(balanceEntries: List<Any>?, hasPositiveBalances: Boolean = false, groupRepayment: GroupRepayment?): String {
        val currentUserId = dataManager.currentUser?.id
        // This is needed to support the scenario where we sometimes show combined balance entries to the user (see the placement and usage of this
        // method inside bindViewHolder)
        if (balanceEntries != null) {
            return if (balanceEntries.size == 1) {
                if (hasPositiveBalances) "owed" else "owe"
            } else {
                "combined"
            }
        }
        return groupRepayment?.let {
            if (groupRepayment.fromPersonId == currentUserId) "owe" else "owed"
        } ?: ""
    }

    /**
     * Adds avatar views into avatarLayout, which the caller clears first so rebinds don't stack
     * views. Every view is 36dp square and placed by start margin alone, so the views overlap in a
     * stack 16dp apart. At most eight members get avatars; beyond that a count badge follows, and
     * an add-people button always comes last.
     */
    private fun renderGroupMemberAvatars(context: Context, binding: GroupBalancesSectionLayoutBinding) {
        val allMembers = group.members
        val renderLimit = 8
        val membersToRender = allMembers.take(renderLimit)
        val showAll = allMembers.size <= renderLimit
        val inflater = LayoutInflater.from(context)

        // Render visible avatars
        membersToRender.forEachIndexed { index, member ->
            val size = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                36f,
                context.resources.displayMetrics,
            ).toInt()
            // A start margin of index*16dp produces the overlapping stack; for example, index 3
            // starts at 48dp.
            val marginStart = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                (index * 16).toDouble().toFloat(),
                context.resources.displayMetrics,
            ).toInt()
            val params = FrameLayout.LayoutParams(size, size).apply {
                setMargins(marginStart, 0, 0, 0)
            }

            val imageView = SimpleDraweeView(context).apply draweeView@{
                layoutParams = params
                // Drawn as a circle with a 4px border in the background colour, so each
                // overlapping avatar is outlined against the one beneath it.
                val roundingParams = RoundingParams.fromCornersRadius(8f).apply {
                    setRoundAsCircle(true)
                    setBorder(MaterialColors.getColor(this@draweeView, R.attr.colorBackground), 4f)
                }
                hierarchy.roundingParams = roundingParams

                // Members without a large avatar URL get the bundled contact icon instead.
                if (member.person.avatarLarge == null) {
                    setActualImageResource(R.drawable.contact_icon)
                } else {
                    setImageURI(member.person.avatarLarge, null)
                }
            }
            binding.avatarLayout.addView(imageView)
        }

        // Overflow indicator
        if (!showAll) {
            // Count of members without an avatar: with 11 members, 8 are drawn and the badge
            // string receives 3.
            val remaining = allMembers.size - renderLimit
            val plusView = inflater.inflate(
                R.layout.group_screen_people_not_rendered_layout,
                binding.balancesLayout, // not actually attached anywhere, just used for layout params
                false,
            )
            val size = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                36f,
                context.resources.displayMetrics,
            ).toInt()
            // The badge takes the slot right after the last avatar: with 8 avatars that is 8*16 =
            // 128dp.
            val marginStart = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                (membersToRender.size) * 16f,
                context.resources.displayMetrics,
            ).toInt()
            val layoutParams = FrameLayout.LayoutParams(size, size).apply {
                setMargins(marginStart, 0, 0, 0)
            }
            plusView.layoutParams = layoutParams

            plusView.findViewById<TextView>(R.id.unRenderedNumber).text =
                context.getString(R.string._plus_prefix, remaining.toString())

            plusView.setOnClickListenerWithThrottle {
                legacyActionListener?.onSettingsAction()
            }
            binding.avatarLayout.addView(plusView)
        }

        run {
            // Display an "Add People +" button as the last item of the avatar list
            val view = inflater.inflate(
                R.layout.group_screen_add_people_button_layout,
                binding.balancesLayout, // not actually attached anywhere, just used for layout params
                false,
            )

            val size = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                36f,
                context.resources.displayMetrics,
            ).toInt()
            // initialMargin is added after the dp conversion, so it counts raw pixels, not dp.
            val initialMargin = 96
            // One extra slot is skipped when the overflow badge is present. With 10 members
            // idxMargin is 9, so the button starts at 144dp plus 96px; with 5 members it is 5,
            // giving 80dp plus 96px.
            val idxMargin = if (showAll) membersToRender.size else membersToRender.size + 1
            val marginStart = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                (idxMargin) * 16f,
                context.resources.displayMetrics,
            ).toInt()
            val layoutParams = FrameLayout.LayoutParams(size, size).apply {
                setMargins(marginStart + initialMargin, 0, 0, 0)
            }
            view.layoutParams = layoutParams

            view.setOnClickListenerWithThrottle {
                legacyActionListener?.onAddPeopleAction()
            }
            binding.avatarLayout.addView(view)
        }
    }

    /**
     * Rebinds the single header item from scratch. Because the view holder may be recycled, every
     * optional row is hidden first and each branch below shows only what it needs. The
     * expand/collapse controls are then derived from which sub-balance rows ended up visible.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is GroupBalancesViewHolder) {
            val binding = viewHolder.binding
            val context = binding.root.context
            val style = StyleUtils(context)

            val paddingStart: Float
            // The UI-test header hides the group name and uses a 24dp start padding; otherwise the
            // name is shown and the padding is 56dp.
            if (isInGroupHeaderUiTest) {
                binding.headerName.visibility = View.GONE
                paddingStart = 24f
            } else {
                setText(group.name, binding.headerName)
                binding.headerName.visibility = View.VISIBLE
                paddingStart = 56f
            }
            binding.balancesLayout.setPadding(paddingStart.getDPValue(context), 8f.getDPValue(context), 0, 0)

            // Reset to hidden so nothing from a previous bind survives into this one, including
            // the three requested markers.
            binding.subBalance1Layout.visibility = View.GONE
            binding.balanceSummary.visibility = View.GONE
            binding.subBalance2Layout.visibility = View.GONE
            binding.subBalance3Layout.visibility = View.GONE
            binding.avatarLayout.visibility = View.GONE
            binding.subBalance1Requested.visibility = View.GONE
            binding.subBalance2Requested.visibility = View.GONE
            binding.subBalance3Requested.visibility = View.GONE

            if (hasExpenses) {
                // Repayments involving the current user; each entry carries a payer id, a payee
                // id, an amount and a currency code.
                var balanceEntries = group.getRepaymentsWithPerson(dataManager.requireCurrentUser())
                 // A tap on the balance area calls onBalanceTapAction only when collapsing is
                 // supported and at least one repayment exists.
                 binding.balancesLayout.setOnClickListener {
                     if (balanceEntries.isNotEmpty() && supportCollapsibleBalances) {
                         onBalanceTapAction()
                     }
                 }
                if (balanceEntries.isEmpty()) {
                    val message = if (group.isNonGroupExpensesGroup) context.getString(R.string.celebratory_you_are_all_settled_up_for_these_expenses) else context.getString(R.string.celebratory_you_are_all_settled_up_in_this_group)
                    binding.balanceSummary.text = message
                    binding.balanceSummary.visibility = View.VISIBLE
                } else {
                    // With several repayments, the summary shows net totals per currency. Each
                    // entry is subtracted when the user pays and added when the user receives. For
                    // example, USD 10 paid by the user, USD 4 owed to the user and EUR 5 owed to
                    // the user give USD -6 and EUR +5, so both an owed line and an owe line
                    // appear.
                    if (balanceEntries.size > 1) {
                        val balances = HashMap<String?, Double>()
                        balanceEntries.forEach { entry ->
                            var balance = balances[entry.currencyCode] ?: 0.0
                            if (entry.fromPersonId == dataManager.currentUser?.id) {
                                balance -= entry.amount
                            } else if (entry.toPersonId == dataManager.currentUser?.id) {
                                balance += entry.amount
                            }
                            balances[entry.currencyCode] = balance
                        }
                        binding.balanceSummary.visibility = View.VISIBLE
                        val positiveBalances = balances.filter { it.value > 0 }
                            .entries
                            .joinToString(" + ") { UIUtilities.currencyDisplayString(it.value, it.key) }
                        val negativeBalances = balances.filter { it.value < 0 }
                            .entries
                            .joinToString(" + ") { UIUtilities.currencyDisplayString(it.value, it.key) }
                        val balanceLines = ArrayList<CharSequence>()
                        if (positiveBalances.isNotEmpty()) {
                            // The overall wording is used only when a single currency is involved;
                            // several currencies with the same sign are joined with " + " into one
                            // amount string.
                            val resId = if (balances.size == 1) R.string.you_are_owed_amount_overall else R.string.you_are_owed_AMOUNT
                            balanceLines.add(
                                style.builder(
                                    resId,
                                    style.builder(positiveBalances).colorAttr(R.attr.textColorPositiveBalanceBold),
                                ).commit(),
                            )
                        }
                        if (negativeBalances.isNotEmpty()) {
                            val resId = if (balances.size == 1) R.string.you_owe_amount_overall else R.string.you_owe_AMOUNT
                            balanceLines.add(
                                style.builder(
                                    resId,
                                    style.builder(negativeBalances).colorAttr(R.attr.textColorNegativeBalanceBold).bold(),
                                ).commit(),
                            )
                        }
                        // If every currency nets to zero, neither line is added and an overall
                        // settled-up message is shown instead.
                        if (balanceLines.isEmpty()) {
                            balanceLines.add(context.getString(R.string.celebratory_you_are_settled_up_overall))
                        }

                        binding.balanceSummary.text = style.join("\n", balanceLines)
                        // When every net is zero, the status gets neither a list nor a repayment
                        // and becomes empty. Otherwise one line yields owed or owe, and two lines
                        // yield combined.
                        statusBalance = getStatus(if (positiveBalances.isEmpty() && negativeBalances.isEmpty()) null else balanceLines, positiveBalances.isNotEmpty(), null)
                    }

                    // At most three detail rows are used. With exactly one repayment, the summary
                    // text is replaced by that repayment's detail. With more, the net summary
                    // stays and the rows below it list individual repayments.
                    var loop = balanceEntries.size
                    loop = if (loop > 3) 3 else balanceEntries.size
                    if (loop == 1) {
                        val groupRepayment = balanceEntries[0]
                        binding.balanceSummary.text = style.concat(
                            "",
                            getBalanceDetailFromRepayment(groupRepayment, style) ?: "",
                        )
                        binding.balanceSummary.visibility = View.VISIBLE
                        statusBalance = getStatus(null, groupRepayment = groupRepayment)
                    } else if (loop > 1) {
                        for (i in 0 until loop) {
                            // When there are more repayments than rows, the last row shows a count
                            // of the rest instead of a repayment. With 5 entries, rows 0 and 1
                            // show entries 0 and 1, and row 2 receives 5 - 3 + 1 = 3, covering
                            // entries 2 to 4. That row's requested marker stays hidden from the
                            // reset above.
                            if (i == loop - 1 && balanceEntries.size > loop) {
                                val subString = context.getString(R.string.plus_N_other_balances)
                                binding.subBalance3.text = String.format(subString, (balanceEntries.size - loop + 1).toString())
                                binding.subBalance3Layout.visibility = View.VISIBLE
                            } else {
                                val groupRepayment = balanceEntries[i]
                                // The requested marker shows when an equivalent payment request
                                // with a sender exists for this repayment; a non-group expenses
                                // group passes null instead of its group id.
                                val groupId: Long? = if (group.isNonGroupExpensesGroup) null else group.groupId
                                val isRequestedAndNotReverse = StandardPaymentData
                                    .fromGroupRepayment(dataManager, groupRepayment)
                                    .hasEquivalentPaymentRequestWithSender(groupId)

                                val textView: TextView
                                val requestedIndicatorView: View

                                // The row index picks the text view and its requested marker;
                                // index 2 falls to the third row.
                                when (i) {
                                    0 -> {
                                        textView = binding.subBalance1
                                        requestedIndicatorView = binding.subBalance1Requested
                                        requestedIndicatorView.visibility = if (isRequestedAndNotReverse) View.VISIBLE else View.GONE
                                        binding.subBalance1Layout.visibility = View.VISIBLE
                                    }

                                    1 -> {
                                        textView = binding.subBalance2
                                        requestedIndicatorView = binding.subBalance2Requested
                                        requestedIndicatorView.visibility = if (isRequestedAndNotReverse) View.VISIBLE else View.GONE
                                        binding.subBalance2Layout.visibility = View.VISIBLE
                                    }

                                    else -> {
                                        textView = binding.subBalance3
                                        requestedIndicatorView = binding.subBalance3Requested
                                        requestedIndicatorView.visibility = if (isRequestedAndNotReverse) View.VISIBLE else View.GONE
                                        binding.subBalance3Layout.visibility = View.VISIBLE
                                    }
                                }

                                textView.text =
                                    style.concat(
                                        "",
                                        getBalanceDetailFromRepayment(groupRepayment, style) ?: "",
                                    )
                            }
                        }
                    }
                }
            } else {
                // With no expenses, a group of fewer than two members shows a no-expenses note in
                // the first row, and larger groups show the avatar row.
                if (group.members.size < 2) {
                    binding.subBalance1.text = context.getString(R.string.no_expenses_yet)
                    binding.subBalance1Layout.visibility = View.VISIBLE
                } else {
                    binding.avatarLayout.removeAllViews()
                    // Avatar rendering failures are logged to Crashlytics instead of ending the
                    // bind, and the avatar row then stays hidden.
                    try {
                        renderGroupMemberAvatars(context, binding)
                        binding.avatarLayout.visibility = View.VISIBLE
                    } catch (ex: Exception) {
                        FirebaseCrashlytics.getInstance().log(String.format("Exception while trying to render group member avatar"))
                        FirebaseCrashlytics.getInstance().recordException(ex)
                    }
                }
            }

            // Show the expand/collapse controls only when collapsing is supported and at least one sub-balance row is visible
            val subBalance1Visible = binding.subBalance1Layout.visibility == View.VISIBLE
            val subBalance2Visible = binding.subBalance2Layout.visibility == View.VISIBLE
            val subBalance3Visible = binding.subBalance3Layout.visibility == View.VISIBLE
            // Only the three sub-balance rows count here; the summary text and the avatar row
            // never enable the arrow or divider.
            val hasExpandedBalances = supportCollapsibleBalances && 
                (subBalance1Visible || subBalance2Visible || subBalance3Visible)

            binding.expandCollapseArrow.visibility = if (hasExpandedBalances) View.VISIBLE else View.GONE
            binding.dividerBalances.visibility = if (hasExpandedBalances) View.VISIBLE else View.GONE

            if (hasExpandedBalances) {
                // Visible rows are collected in top-to-bottom order and handed to
                // ExpandCollapseUtils together with the arrow.
                val subLayouts = mutableListOf<FlexboxLayout>().apply {
                    if (binding.subBalance1Layout.visibility == View.VISIBLE) add(binding.subBalance1Layout)
                    if (binding.subBalance2Layout.visibility == View.VISIBLE) add(binding.subBalance2Layout)
                    if (binding.subBalance3Layout.visibility == View.VISIBLE) add(binding.subBalance3Layout)
                }

                ExpandCollapseUtils.setupExpandCollapse(
                    binding.expandCollapseArrow,
                    subLayouts,
                    true,
                )
            }
        }
    }

    /**
     * In the UI-test header the section has no item when there are no expenses; otherwise it
     * always has exactly one item.
     */
    override fun getItemCount(): Int = if (isInGroupHeaderUiTest) if (hasExpenses) 1 else 0 else 1

    /**
     * Every item uses the same view type, so onCreateViewHolder ignores viewType.
     */
    override fun getItemViewType(position: Int): Short = 0x7B

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder {
        val binding = GroupBalancesSectionLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GroupBalancesViewHolder(binding)
    }

    /**
     * Holds the inflated binding that bindViewHolder reads its views from.
     */
    inner class GroupBalancesViewHolder(val binding: GroupBalancesSectionLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Updates the group and expense flag and notifies the section listener that the content changed.
     */
    fun updateSection(latestGroup: Group, hasExpenses: Boolean) {
        /**
         * The stored values are read on the next bind; the views and statusBalance keep their
         * current state until that rebind happens.
         */
        this.group = latestGroup
        this.hasExpenses = hasExpenses;
        // Rebind the section's single item if a listener is attached
        sectionListener?.notifyContentChanged(this, arrayListOf(0))
    }

    companion object {
        private const val VIEW_TYPE_BALANCES_VIEW: Short = 0x7B
    }
}
