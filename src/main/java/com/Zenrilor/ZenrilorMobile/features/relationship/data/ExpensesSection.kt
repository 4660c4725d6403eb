/*
 * Renders one section of a sectioned RecyclerView adapter from an ExpensesState whose viewData
 * list holds month headers, expense and payment rows, group rows, a settled-expenses row and an
 * empty placeholder. getItemViewType maps each entry to a Short code, onCreateViewHolder builds
 * the matching holder, and bindViewHolder casts that holder back by looking at the same entry, so
 * these three methods must stay in step. updateSection swaps in a whole new state and asks the
 * section listener to redraw everything. Holders read the live expensesState field, and taps go
 * out through actionListener or through callbacks carried in the view data.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.data

import android.annotation.SuppressLint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.RelationshipExpensesSectionEmptyLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.SettleUpPointCellBinding
import com.Zenrilor.ZenrilorMobile.features.relationship.group.RelationshipScreenViewModel
import com.Zenrilor.ZenrilorMobile.features.relationship.group.RelationshipScreenViewModel.EmptyStateType
import com.Zenrilor.ZenrilorMobile.features.relationship.group.RelationshipScreenViewModel.ExpenseIcon
import com.Zenrilor.ZenrilorMobile.features.relationship.group.RelationshipScreenViewModel.ExpensesState
import com.Zenrilor.ZenrilorMobile.features.relationship.group.RelationshipScreenViewModel.ViewData
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.setText
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.color.MaterialColors

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The view model is used only for feature flags and for looking up an expense at tap time.
 * expensesState is var so that updateSection can replace it.
 */
@SuppressLint("NonConstantResourceId")
class ExpensesSection(
    private val viewModel: RelationshipScreenViewModel,
    private var expensesState: ExpensesState,
    private val actionListener: RelationshipExpensesSection.ExpenseActionListener
) : SectionedRecyclerViewAdapter.Section() {

    /**
     * Every viewData entry is one row, so headers and the empty placeholder count as items too.
     */
    override fun getItemCount(): Int =
            expensesState.viewData.size

    override fun getItemViewType(position: Int): Short {
        // ExpenseData is split by isPayment, so a payment entry gets code 4 and the payment cell
        // layout, while an ordinary expense gets code 1 and the expense cell layout. Both layouts
        // use the same ViewHolder class.
        val data = expensesState.viewData[position]
        return when (data) {
            is ViewData.SectionHeaderData -> VIEW_TYPE_SECTION_HEADER
            is ViewData.ExpenseData -> if (data.isPayment) VIEW_TYPE_PAYMENT_DATA else VIEW_TYPE_EXPENSE_DATA
            is ViewData.GroupData -> VIEW_TYPE_GROUP_DATA
            // EmptyData is matched by equality rather than with is, so it is a single object with
            // no fields of its own.
            ViewData.EmptyData -> VIEW_TYPE_EMPTY_VIEW
            is ViewData.SettledExpensesData -> VIEW_TYPE_SETTLED_EXPENSES
        }
    }

    /**
     * The else branch serves VIEW_TYPE_SETTLED_EXPENSES and would also catch any code not listed
     * above.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder = when (viewType) {
        VIEW_TYPE_SECTION_HEADER -> SectionHeaderViewHolder(parent)
        VIEW_TYPE_PAYMENT_DATA -> ViewHolder(parent, layoutId = R.layout.expense_payment_listview_cell)
        VIEW_TYPE_EXPENSE_DATA -> ViewHolder(parent, layoutId = R.layout.expense_listview_cell)
        VIEW_TYPE_GROUP_DATA -> GroupViewHolder(parent)
        VIEW_TYPE_EMPTY_VIEW -> {
            val binding = RelationshipExpensesSectionEmptyLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            EmptyViewHolder(binding)
        }
        else -> {
            val binding = SettleUpPointCellBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            SettledUpViewHolder(binding)
        }

    }

    /**
     * The state is replaced outright and the whole dataset is redrawn, with no diffing. If
     * sectionListener is null, the new state shows only when rows are next bound.
     */
    fun updateSection(updatedExpensesState: ExpensesState) {
        expensesState = updatedExpensesState
        sectionListener?.notifyDatasetChanged()
    }

    @SuppressLint("CheckResult")
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Each cast relies on getItemViewType having chosen the holder for the same entry. A
        // mismatch between the two when blocks throws ClassCastException here.
        when (val viewData = expensesState.viewData[position]) {
            is ViewData.GroupData -> (viewHolder as GroupViewHolder).setGroup(viewData)
            is ViewData.ExpenseData -> (viewHolder as ViewHolder).setExpenseViewData(viewData)
            is ViewData.SectionHeaderData -> (viewHolder as SectionHeaderViewHolder).setSection(viewData.date)
            ViewData.EmptyData -> (viewHolder as EmptyViewHolder).setEmptyView()
            is ViewData.SettledExpensesData -> (viewHolder as SettledUpViewHolder).setClickAction(viewData.action)
        }
    }


    @SuppressLint("NonConstantResourceId")
    inner class EmptyViewHolder(val binding: RelationshipExpensesSectionEmptyLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Every visibility starts at GONE and all of them are applied together at the end, so a
         * recycled holder never keeps the panel it showed for an earlier empty-state type.
         */
        fun setEmptyView() {
            var position = View.GONE
            var settledUpViewPos = View.GONE
            var emptyModulesVisibility = View.GONE
            var clicker: View.OnClickListener? = null
            when (expensesState.emptyState?.type) {
                EmptyStateType.SETTLED -> {
                    settledUpViewPos = View.VISIBLE
                    clicker = View.OnClickListener {
                        // The action runs right after the timer starts. The switch to the loading
                        // view comes about 250 ms later, posted onto the view and with any
                        // exception ignored. onTick does nothing.
                        object : CountDownTimer(250, 50) {
                            override fun onTick(millisUntilFinished: Long) {}
                            override fun onFinish() {
                                try {
                                    binding.settledUpLayout.settledUpBackground.post {
                                        binding.settledUpLayout.loadingView.visibility = View.VISIBLE
                                        binding.settledUpLayout.contentLayout.visibility = View.GONE
                                    }
                                } catch (_: Exception) {
                                }
                            }
                        }.start()
                        // The !! relies on emptyState still being non-null when the tap happens,
                        // because the field is read at tap time, not at bind time.
                        expensesState.emptyState!!.action.invoke()
                    }
                }
                EmptyStateType.NO_EXPENSES -> position = View.VISIBLE
                // Only NO_MEMBERS fills in and shows the button module. The other types leave it
                // hidden.
                EmptyStateType.NO_MEMBERS -> {
                    emptyModulesVisibility = View.VISIBLE
                    setupEmptyGroupModules()
                }
                // With no empty state at all, every empty panel stays hidden.
                null -> {}
            }
            binding.noResultsTextView.visibility = View.GONE
            // Bringing content back and hiding the loader undoes a spinner left from an earlier
            // tap on this recycled view.
            binding.settledUpLayout.loadingView.visibility = View.GONE
            binding.settledUpLayout.contentLayout.visibility = View.VISIBLE
            binding.settledUpLayout.settledUpSwipeView.visibility = settledUpViewPos
            // For any type other than SETTLED, clicker is null, which removes a listener set
            // during an earlier bind.
            binding.settledUpLayout.settledUpBackground.setOnClickListener(clicker)
            binding.noExpensesLayout.expenseListEmptySwipeView.visibility = position
            // The no-members swipe view is hidden in every case; NO_MEMBERS uses emptyButtonModule
            // instead.
            binding.noGroupMembersLayout.noMembersSwipeView.visibility = View.GONE
            binding.emptyButtonModule.root.visibility = emptyModulesVisibility
        }

        private fun setupEmptyGroupModules() {
            val context = binding.root.context
            // This local binding shadows the holder's binding, so from here on binding means the
            // button module only.
            val binding = binding.emptyButtonModule

            binding.primaryButton.setText(context.getString(R.string.add_group_members))
            binding.primaryButton.setOnClickListenerWithThrottle {
                actionListener.onAddMembersButtonTapped()
            }
            binding.primaryButton.icon = ContextCompat.getDrawable(context, R.drawable.ic_person_add_black)
            binding.secondaryButton.setText(context.getString(R.string.share_group_link))
            binding.secondaryButton.setOnClickListenerWithThrottle {
                actionListener.onShareLinkButtonTapped()
            }

            // The placeholders button shows only while the dummyUsersEmptyGroupFeature flag is
            // visible. Its title, colour and half sheet all come from that feature object.
            val isLaunchPlaceholdersFeatureVisible = viewModel.featureAvailability.dummyUsersEmptyGroupFeature.visible
            binding.launchPlaceholdersFlow.setVisibility(if (isLaunchPlaceholdersFeatureVisible) View.VISIBLE else View.GONE)
            if (isLaunchPlaceholdersFeatureVisible) {
                val feature = viewModel.featureAvailability.dummyUsersEmptyGroupFeature
                binding.launchPlaceholdersFlow.setText(feature.getButtonTitle())
                val textColor = feature.getButtonTextColor(UIUtilities.isDarkModeEnabled(itemView.rootView))
                // A null colour leaves the text colour that the layout defines.
                textColor?.let {
                    binding.launchPlaceholdersFlow.setTextColor(ContextCompat.getColor(context, it))
                }

                binding.launchPlaceholdersFlow.setOnClickListenerWithThrottle {
                    actionListener.onNotReadyYetTapped(
                        feature.getDisplayHalfSheet()
                    )
                }
            }
        }
    }

    /**
     * Fills the shared expense cell with a group summary. Views are looked up once in init and
     * reused on every bind.
     */
    @SuppressLint("SetTextI18n", "NonConstantResourceId")
    inner class GroupViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.expense_listview_cell, parent, false)) {
        private val balanceDetail: TextView
        private val settledUpDetail: TextView
        var amount: TextView
        var name: TextView

        private val date: TextView
        private val month: TextView
        private val day: TextView
        private val dateLayout: LinearLayout
        private val icon: SimpleDraweeView

        init {
            balanceDetail = itemView.findViewById(R.id.balanceDetail)
            settledUpDetail = itemView.findViewById(R.id.settledUpDetail)
            amount = itemView.findViewById(R.id.balanceAmount)
            name = itemView.findViewById(R.id.description)
            date = itemView.findViewById(R.id.detail)
            month = itemView.findViewById(R.id.month)
            day = itemView.findViewById(R.id.day)
            dateLayout = itemView.findViewById(R.id.dateLayout)
            icon = itemView.findViewById(R.id.icon)
        }

        fun setGroup(group: ViewData.GroupData) {
            val context = parent.context
            // A relationshipId of -1 marks a row that cannot be tapped. That branch clears the
            // icon and the click listener so a recycled holder does not keep the previous group's
            // image or tap target.
            if (group.relationshipId != -1L) {
                // 12 dp becomes pixels for the corner radius; at a density of 2.0 that is 24 px.
                val radius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f,
                    context.resources.displayMetrics
                )
                val rounding = RoundingParams.fromCornersRadius(radius)
                icon.hierarchy.roundingParams = rounding
                icon.setImageURI(group.iconUri, null)

                // The name goes through the search-highlight helper with a null query.
                setText(UIUtilities.getHighlightedSearchSequence(group.relationshipName, null, itemView), name)
                // A blank sharedGroupText leaves whatever text the detail view already held.
                if (group.sharedGroupText.isNotBlank()) setText(group.sharedGroupText, date)
                amount.visibility = group.amountVisibility
                settledUpDetail.text = group.settledUpDetailText

                setText(group.balanceDetail, balanceDetail)
                setText(group.amountText.resolve(context), amount)
                setText(group.settledUpDetailText, settledUpDetail)

                balanceDetail.visibility = group.balanceDetailVisibility
                amount.visibility = group.amountVisibility
                settledUpDetail.visibility = group.settledUpDetailVisibility

                month.text = group.monthText
                day.text = group.dayText
                dateLayout.visibility = group.dateLayoutVisibility

                // The tapped itemView is passed along with the id to the listener.
                itemView.setOnClickListenerWithThrottle { actionListener.onGroupTapped(group.relationshipId, itemView) }
            } else {
                setText(group.relationshipName, name)
                date.text = ""
                amount.visibility = group.amountVisibility
                balanceDetail.text = group.balanceDetail
                dateLayout.visibility = group.dateLayoutVisibility
                settledUpDetail.text = group.settledUpDetailText
                settledUpDetail.visibility = group.settledUpDetailVisibility
                // The cast picks the String overload of setImageURI, which clears the image.
                icon.setImageURI(null as String?)
                itemView.setOnClickListener(null)
            }
        }
    }

    /**
     * Shows the month and year of a Date as a section header.
     */
    @SuppressLint("SimpleDateFormat")
    private inner class SectionHeaderViewHolder constructor(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.listview_section_header, parent, false)) {
        private val df: DateFormat

        init {
            // LLLL gives the full standalone month name and yyyy the four-digit year, in the
            // device's default locale.
            df = SimpleDateFormat("LLLL yyyy", Locale.getDefault())
            // setElevation takes pixels, so this is 1 px, not 1 dp.
            ViewCompat.setElevation(itemView, 1f)
        }

        fun setSection(date: Date) {
            val header = df.format(date)
            // The header layout's root view must itself be a TextView, or this cast fails.
            setText(header, itemView as TextView)
        }
    }

    @SuppressLint("NonConstantResourceId")
    private inner class SettledUpViewHolder constructor(val binding: SettleUpPointCellBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Each bind shows the content and hides the loader again. On a tap the action runs first,
         * and the loader replaces the content about 250 ms later, posted to the view.
         */
        fun setClickAction(action: () -> Unit) {
            binding.content.visibility = View.VISIBLE
            binding.loadingView.visibility = View.GONE
            binding.parentLayout.setOnClickListenerWithThrottle {
                action.invoke()
                object : CountDownTimer(250, 50) {
                    override fun onTick(millisUntilFinished: Long) {}
                    override fun onFinish() {
                        try {
                            binding.parentLayout.post {
                                binding.content.visibility = View.GONE
                                binding.loadingView.visibility = View.VISIBLE
                            }
                        } catch (_: Exception) {
                        }
                    }
                }.start()
            }
        }
    }

    /**
     * Used for both expense and payment cells. amount, balanceDetail and settledUpDetail are
     * nullable and checked before use, so a layout without those ids still binds.
     */
    @SuppressLint("NonConstantResourceId")
    inner class ViewHolder constructor(val parent: ViewGroup, layoutId: Int) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)) {

        private val description: TextView
        private val amount: TextView?
        private val detail: TextView
        private val balanceDetail: TextView?
        private val settledUpDetail: TextView?
        private val icon: SimpleDraweeView
        private val month: TextView
        private val day: TextView

        init {
            description = itemView.findViewById(R.id.description)
            amount = itemView.findViewById(R.id.balanceAmount)
            detail = itemView.findViewById(R.id.detail)
            balanceDetail = itemView.findViewById(R.id.balanceDetail)
            settledUpDetail = itemView.findViewById(R.id.settledUpDetail)
            icon = itemView.findViewById(R.id.icon)
            month = itemView.findViewById(R.id.month)
            day = itemView.findViewById(R.id.day)
        }

        @SuppressLint("CheckResult")
        fun setExpenseViewData(expense: ViewData.ExpenseData) {
            val context = parent.context
            detail.visibility = expense.detailVisibility
            setText(expense.detailText?.resolve(context), detail)
            // Detail, balance and amount colours are theme attributes resolved against itemView,
            // so they follow the current theme.
            detail.setTextColor(MaterialColors.getColor(itemView, expense.detailColorAttr))
            if (balanceDetail != null) {
                setText(expense.balanceText, balanceDetail)
                balanceDetail.setTextColor(MaterialColors.getColor(itemView, expense.balanceColorAttr))
                balanceDetail.visibility = expense.balanceDetailVisibility
            }
            if (settledUpDetail != null) {
                setText(expense.settledUpDetailText, settledUpDetail)
                settledUpDetail.visibility = expense.settledUpDetailVisibility
            }
            if (amount != null) {
                amount.setTextColor(MaterialColors.getColor(itemView, expense.balanceColorAttr))
                setText(expense.amountString.resolve(context), amount)
                amount.visibility = expense.amountVisibility
            }
            val clock: Drawable?
            if (expense.showImportedTransactionDetailDrawable) {
                val drawableId = if (UIUtilities.isDarkModeEnabled(parent)) {
                    R.drawable.ic_schedule_gray_dark
                } else {
                    R.drawable.ic_schedule_gray_light
                }
                val gray = ResourcesCompat.getDrawable(context.resources, drawableId, null)
                val clockSize = 16f.getDPValue(context)
                val bitmapClock = gray!!.toBitmap(clockSize, clockSize)
                clock = BitmapDrawable(context.resources, bitmapClock)
            } else {
                clock = null
            }
            detail.setCompoundDrawablesWithIntrinsicBounds(null, null, clock, null)
            // Compound drawable padding is in pixels, so this is 16 px at every density.
            detail.compoundDrawablePadding = 16

            setText(expense.descriptionText.resolve(context), description)
            description.visibility = expense.descriptionVisibility

            month.text = expense.monthText
            day.text = expense.dayText

            // The background is set again on every bind from backgroundResId, so recycled rows
            // take the new row's background.
            itemView.background = ContextCompat.getDrawable(context, expense.backgroundResId)

            try {
                // Clearing first stops a spin left on a recycled icon by an earlier Syncing row.
                icon.clearAnimation()
                when (expense.expenseIcon) {
                    is ExpenseIcon.Synced -> icon.setImageURI(expense.expenseIcon.uri, null)
                    is ExpenseIcon.Syncing -> {
                        icon.hierarchy.setImage(
                            ContextCompat.getDrawable(context, expense.expenseIcon.iconResId),
                            1.0f,
                            false
                        )
                        // Rotates through a full 360 degrees around a pivot set at 0.495 and 0.507
                        // of the icon's width and height. It turns at a constant speed, one turn
                        // every 3000 ms, forever.
                        val anim = RotateAnimation(
                            0f,
                            360f,
                            Animation.RELATIVE_TO_SELF,
                            0.495f,
                            Animation.RELATIVE_TO_SELF,
                            0.507f
                        )
                        anim.repeatCount = Animation.INFINITE
                        anim.duration = 3000
                        anim.interpolator = LinearInterpolator()
                        icon.startAnimation(anim)
                    }
                    is ExpenseIcon.DebtConsolidation -> {
                        // The URI is cleared first, so the placeholder drawable is what shows.
                        icon.setImageURI(null as String?)
                        icon.hierarchy.setPlaceholderImage(expense.expenseIcon.iconResId)
                    }
                    is ExpenseIcon.SyncError -> icon.hierarchy.setImage(
                        ContextCompat.getDrawable(context, expense.expenseIcon.iconResId),
                        1.0f,
                        false
                    )
                    // With no icon, the image from the previous bind stays.
                    null -> {
                        // no-op
                    }
                }
            } catch (ignored: OutOfMemoryError) {
            }

            itemView.setOnClickListenerWithThrottle {
                // The expense is looked up by local id only when the row is tapped. If that
                // returns null, the tap does nothing.
                val relationshipExpense = viewModel.dataManager.getExpenseForLocalId(expense.id) ?: return@setOnClickListenerWithThrottle
                actionListener.onExpenseTapped(relationshipExpense, itemView)
            }
        }
    }

    /**
     * The codes must stay distinct, because onCreateViewHolder tells the row kinds apart by these
     * values alone. Code 5 reaches the else branch there.
     */
    companion object {
        private const val VIEW_TYPE_SECTION_HEADER: Short = 0
        private const val VIEW_TYPE_EXPENSE_DATA: Short = 1
        private const val VIEW_TYPE_GROUP_DATA: Short = 2
        private const val VIEW_TYPE_EMPTY_VIEW: Short = 3
        private const val VIEW_TYPE_PAYMENT_DATA: Short = 4
        private const val VIEW_TYPE_SETTLED_EXPENSES: Short = 5
    }
}
