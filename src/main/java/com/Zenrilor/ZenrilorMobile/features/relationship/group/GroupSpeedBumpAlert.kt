/*
 * Shows a warning dialog before an expense or a settle-up goes ahead, and reports the user's
 * choice back as a navigation result. process() inflates the layout and checks the type of the
 * key's alert data to fill in the title, message, button labels and optional member list. It then
 * shows a dialog that cannot be cancelled and stores it in dialog. Each button handler closes that
 * stored dialog and then sends a SpeedBumpResultState, so the user leaves the alert only through
 * the buttons. Member rows come from an inner adapter that formats the current user's name with
 * its own string resource.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.GroupMember
import com.Zenrilor.ZenrilorMobile.databinding.LayoutGroupSpeedBumpBinding
import com.Zenrilor.ZenrilorMobile.features.shared.GroupSpeedBumpAlertNavigationKey
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dev.enro.annotations.NavigationDestination
import dev.enro.core.activity
import dev.enro.core.result.sendResult
import dev.enro.core.synthetic.SyntheticDestination

@NavigationDestination(GroupSpeedBumpAlertNavigationKey::class)
class GroupSpeedBumpAlert : SyntheticDestination<GroupSpeedBumpAlertNavigationKey>() {

    /**
     * Assigned only after setup finishes and the dialog is shown; the handlers use safe calls, so
     * while this is null they skip the dismissal and still send the result.
     */
    var dialog: AlertDialog? = null
    /**
     * Inflates the given row layout without attaching it to parent, as RecyclerView requires, and
     * looks up the name and avatar views once per holder.
     */
    private inner class GroupMemberViewHolder(parent: ViewGroup, layoutId: Int) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)) {


        private val name: TextView = itemView.findViewById(R.id.memberName)
        private val avatar: SimpleDraweeView = itemView.findViewById(R.id.memberAvatar)

        fun setMember(groupMember: GroupMember, currentUserId: Long) {
            val person = groupMember.person
            // A row counts as the current user's when its personId equals currentUserId; that row
            // passes the name as an argument to contact_yours instead of showing it as is.
            name.text = if (groupMember.person.personId == currentUserId) {
                itemView.context.getString(R.string.contact_yours, person.name)
            } else {
                person.name
            }
            avatar.setImageURI(person.avatarMedium, null)
        }
    }

    private inner class GroupMembersAdapter(private var members: List<GroupMember>, private var currentUserId: Long): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return members.size.coerceAtLeast(0)
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            (viewHolder as GroupMemberViewHolder).setMember(members[position], currentUserId = this.currentUserId)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return GroupMemberViewHolder(parent, layoutId = R.layout.cell_group_member_listview)
        }

    }

    private fun setupExpenseSpeedBump(
        alertData: GroupSpeedBumpData.ExpenseGroupSpeedBumpData,
        alertViewBinding: LayoutGroupSpeedBumpBinding
    ) {

        val context = navigationContext.activity
        val styler = StyleUtils(context)
        // Title and message are resolved against the activity, turned into plain strings, then
        // styled by StyleUtils with safeHtmlContent set before they are shown.
        alertViewBinding.title.text = styler.builder(alertData.title.resolve(context).toString(), safeHtmlContent = true).commit()
        alertViewBinding.content.text = styler.builder(alertData.message.resolve(context).toString(), safeHtmlContent = true).commit()

        alertViewBinding.primaryActionButton.setText(context.getString(alertData.primaryButtonText))
        alertViewBinding.secondaryActionButton.setText(context.getString(alertData.secondaryButtonText))

        // The list gets an adapter only when members is non-null and non-empty; both null and an
        // empty list hide the list, which then has no adapter.
        alertData.members?.let {
            if (it.isNotEmpty()) {
                alertViewBinding.listView.adapter = GroupMembersAdapter(it, alertData.currentUserId)
            } else {
                alertViewBinding.listView.visibility = View.GONE
            }
        } ?: run {
            alertViewBinding.listView.visibility = View.GONE
        }

        // Primary always reports EXPENSE_ADD_EXPENSES and carries the expense guid so the receiver
        // can identify the expense.
        alertViewBinding.primaryActionButton.setOnClickListenerWithThrottle {
            dialog?.dismiss()
            sendResult(SpeedBumpResultState(
                actionTaken = SpeedBumpAction.EXPENSE_ADD_EXPENSES,
                warningType = alertData.warningType,
                data = SpeedBumpPaymentExpenseData(
                    guid = alertData.expenseGuid
                )
            ))
        }

        // Only EXPENSE_ADD_MEMBERS and EXPENSE_EDIT_MEMBERS give the secondary button a click
        // handler; for any other value the button keeps its label but tapping it neither closes
        // the dialog nor sends a result.
        when (alertData.secondaryAction) {
            SpeedBumpAction.EXPENSE_ADD_MEMBERS -> {
                alertViewBinding.secondaryActionButton.setOnClickListenerWithThrottle {
                    dialog?.dismiss()
                    // This result carries the action and the warning type but no expense data.
                    sendResult(SpeedBumpResultState(
                        actionTaken = SpeedBumpAction.EXPENSE_ADD_MEMBERS,
                        warningType = alertData.warningType
                    ))
                }
            }
            SpeedBumpAction.EXPENSE_EDIT_MEMBERS -> {
                alertViewBinding.secondaryActionButton.setOnClickListenerWithThrottle {
                    dialog?.dismiss()
                    sendResult(SpeedBumpResultState(
                        actionTaken = SpeedBumpAction.EXPENSE_EDIT_MEMBERS,
                        warningType = alertData.warningType
                    ))
                }
            }
            else -> {
                // do nothing
            }
        }

    }

    private fun setupSettleUpSpeedBump(
        alertData: GroupSpeedBumpData.SettleUpGroupSpeedBump,
        alertViewBinding: LayoutGroupSpeedBumpBinding
    ) {

        val context = navigationContext.activity
        val styler = StyleUtils(context)
        alertViewBinding.title.text = styler.builder(alertData.title.resolve(context).toString(), safeHtmlContent = true).commit()
        alertViewBinding.content.text = styler.builder(alertData.message.resolve(context).toString(), safeHtmlContent = true).commit()
        // The settle-up alert always hides the member list, whatever the data holds.
        alertViewBinding.listView.visibility = View.GONE

        alertViewBinding.primaryActionButton.setText(context.getString(alertData.primaryButtonText))
        alertViewBinding.secondaryActionButton.setText(context.getString(alertData.secondaryButtonText))

        alertViewBinding.primaryActionButton.setOnClickListenerWithThrottle {
            dialog?.dismiss()
            // Unlike the expense path, the data here also carries repayment along with the guid.
            sendResult(SpeedBumpResultState(
                actionTaken = SpeedBumpAction.SETTLE_UP_CONTINUE,
                warningType = alertData.warningType,
                data = SpeedBumpPaymentExpenseData(
                    guid = alertData.expenseGuid,
                    repayment = alertData.repayment
                )
            ))
        }

        // Dismiss reports SETTLE_UP_DISMISS without any payment data.
        alertViewBinding.secondaryActionButton.setOnClickListenerWithThrottle {
            dialog?.dismiss()
            sendResult(SpeedBumpResultState(
                actionTaken = SpeedBumpAction.SETTLE_UP_DISMISS,
                warningType = alertData.warningType
            ))
        }
    }

    private fun setupViewForOverlay() {
        val context = navigationContext.activity
        // The binding is inflated without a parent, and its alertLayout root becomes the dialog's
        // content view below.
        val alertViewBinding = LayoutGroupSpeedBumpBinding.inflate(LayoutInflater.from(context))

        // The setup helpers must run before the dialog is built, so labels, list and click
        // handlers are in place when the view is shown.
        when (val alertData = key.alertData) {
            is GroupSpeedBumpData.ExpenseGroupSpeedBumpData -> setupExpenseSpeedBump(alertData, alertViewBinding)
            is GroupSpeedBumpData.SettleUpGroupSpeedBump -> setupSettleUpSpeedBump(alertData, alertViewBinding)
        }

        // setCancelable(false) stops the back button and outside taps from closing the dialog;
        // show() both builds and displays it, and the returned dialog is kept for the button
        // handlers.
        dialog = MaterialAlertDialogBuilder(context)
            .setView(alertViewBinding.alertLayout)
            .setCancelable(false)
            .setBackground(AppCompatResources.getDrawable(context, R.drawable.custom_alert_overlay_background))
            .show()
    }

    /**
     * Entry point when this destination is opened; it only builds and shows the overlay, and the
     * result is sent later from a button tap.
     */
    override fun process() {
        setupViewForOverlay()
    }

    companion object {
        const val KEY_SETTLE_UP_TRIP_IN_PROGRESS = "trip in progress"
        const val KEY_SETTLE_UP_TRIP_ENDED = "trip ended"
        const val KEY_WARNING_TYPE_ONE_PERSON = "one-person group"
        const val KEY_WARNING_TYPE_MISMATCH = "expected member mismatch"
        const val KEY_WARNING_TYPE_UNKNOWN = "unknown member count"
    }

}
