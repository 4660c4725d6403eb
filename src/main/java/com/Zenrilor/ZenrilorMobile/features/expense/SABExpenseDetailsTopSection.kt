/*
 * Shows the single header row of an expense: description, added and updated text, then either a
 * friend chip or the amount, and finally an explainer. bindViewHolder remembers the holder it
 * binds in sectionViewHolder. updateViewData uses that holder to redraw in place; when no holder
 * has been bound yet, it asks the section listener to refresh row 0. updateView picks the friend
 * chip when the relationship avatar and name are both present, and shows the amount text
 * otherwise. It also strikes through the description of a deleted expense.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.databinding.SabExpenseDetailsTopSectionLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.setImageModelLocalResource
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.facebook.drawee.generic.RoundingParams

/**
 * Section adapter displaying the description, added/updated info, relationship or amount
 * and explainer of an expense.
 */
@StabilityInferred(parameters = 0)
class SABExpenseDetailsTopSection(
    private var sabExpenseViewData: SABExpenseViewData,
    val actionListener: ActionListener
) : SectionedRecyclerViewAdapter.Section(
    null
) {
    /**
     * Last holder passed to bindViewHolder. It stays null until the first bind, and updateViewData
     * checks it to decide between a direct redraw and an adapter notification.
     */
    var sectionViewHolder: SABExpenseDetailsViewHolder? = null

    interface ActionListener {
        fun onFriendButtonTapped(id: Long)
    }

    /**
     * This section always has exactly one row, so bindViewHolder ignores position.
     */
    private val itemCount: Int = 1

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Short
    ): RecyclerView.ViewHolder {
        val viewBinding = SabExpenseDetailsTopSectionLayoutBinding.inflate(
            /* inflater = */ LayoutInflater.from(parent.context),
            /* parent = */ parent,
            /* attachToParent = */ false
        )
        return SABExpenseDetailsViewHolder(viewBinding)

    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val vh = viewHolder as SABExpenseDetailsViewHolder
        sectionViewHolder = vh
        vh.updateView(sabExpenseViewData)
    }

    /**
     * New data that equals the current data is ignored. Otherwise the data is stored first, so a
     * later bind also uses it. If sectionListener is null and no holder exists, only the stored
     * data changes.
     */
    fun updateViewData(newSABExpenseViewData: SABExpenseViewData) {
        if (sabExpenseViewData != newSABExpenseViewData) {
            sabExpenseViewData = newSABExpenseViewData
            val vh = sectionViewHolder
            if (vh == null) {
                val notifyListener: SectionedRecyclerViewAdapter.SectionListener? =
                    sectionListener
                // Index 0 is this section's only row.
                notifyListener?.notifyContentChanged(this, listOf(0))
            } else {
                vh.updateView(sabExpenseViewData)
            }
        }
    }

    inner class SABExpenseDetailsViewHolder(
        val viewBinding: SabExpenseDetailsTopSectionLayoutBinding
    ) : RecyclerView.ViewHolder(
        viewBinding.root
    ) {

        fun updateView(viewData: SABExpenseViewData) {
            val context = viewBinding.root.context
            viewBinding.statusIcon.visibility =
                if (viewData.isExpenseDeleted) View.VISIBLE else View.GONE
            val description = viewData.description.resolve(context)
            viewBinding.description.text =
                if (viewData.isExpenseDeleted)
                    StyleUtils(
                        context
                    ).builder(description.toString(), true).strike().commit()
                else
                    description
            viewBinding.addedByText.text = viewData.addedOnText.resolve(context)
            // The if expression sets the text as a side effect in its non-null branch and yields
            // the visibility.
            viewBinding.updatedByText.visibility =
                if (viewData.updatedByText != null) {
                    viewBinding.updatedByText.text = viewData.updatedByText.resolve(context)
                    View.VISIBLE
                } else View.GONE


            val friendAvatar = viewData.relationshipAvatar
            val friendName = viewData.relationshipName

            // Both values must be non-null to show the chip. For example, an avatar with a null
            // name falls to the else branch and shows the amount instead.
            if (friendAvatar != null && friendName != null) {
                // A separate drawee view, rounded as a circle, is created so that its drawable can
                // serve as the chip's icon.
                val swDraweeView: SWDraweeView = SWDraweeView(context)
                val roundingParams = RoundingParams.fromCornersRadius(5f)
                roundingParams.setRoundAsCircle(true)
                swDraweeView.hierarchy.roundingParams = roundingParams

                swDraweeView.setImageURI(
                    viewData.relationshipAvatar,
                    null
                )

                viewBinding.friendButton.setChipIcon(swDraweeView.drawable)
                viewBinding.friendButton.setText(friendName.resolve(context))
                // A tap handler is attached only when a relationshipId exists.
                if (viewData.relationshipId != null) {
                    val id = viewData.relationshipId
                    viewBinding.friendButton.setOnClickListenerWithThrottle {
                        actionListener.onFriendButtonTapped(id)
                    }
                }
                viewBinding.relationshipLayout.visibility = View.VISIBLE
                viewBinding.expenseAmount.visibility = View.GONE
            } else {
                viewBinding.relationshipLayout.visibility = View.GONE
                viewBinding.expenseAmount.text = viewData.amountText.resolve(context)
                viewBinding.expenseAmount.visibility = View.VISIBLE
            }

            // The explainer icon and text are set in both branches above, on every update.
            viewBinding.explainerIcon.setImageModelLocalResource(viewData.explainerIcon)
            viewBinding.explainerContent.text =
                viewData.explainerText.resolve(context)
        }
    }
}
