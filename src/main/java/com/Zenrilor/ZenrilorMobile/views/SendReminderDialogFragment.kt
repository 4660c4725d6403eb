/*
 * Shows a bottom sheet that offers two ways to remind someone about a debt: sending through the
 * app, or a "more options" path that the opening screen handles. The factory methods put the mode,
 * person and optional group repayment into the arguments, and set the listener directly on the
 * instance. onCreate turns those arguments into recipient ids, and setupViews uses the ids to
 * enable or grey out the send action and to choose the prompt and explainer text. Each tap logs a
 * tracking event tagged by mode, dismisses the sheet and then calls the listener.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Friendship
import com.Zenrilor.ZenrilorMobile.data.GroupRepayment
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.databinding.SendReminderDialogLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.SendReminderHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.util.Locale

import javax.inject.Inject

class SendReminderDialogFragment : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "send_reminder_dialog"
        private const val ARG_MODE = "mode"
        private const val ARG_PERSON = "person"
        private const val ARG_GROUP_REPAYMENT = "groupRepayment"

        /**
         * This overload stores no group repayment, so it fits only FRIEND mode, because GROUP mode
         * reads the repayment with !! in both onCreate and setupViews.
         */
        fun newInstance(
            mode: DialogMode,
            person: Person,
            actionListener: DialogActionListener
        ): SendReminderDialogFragment {
            val dialog = SendReminderDialogFragment()
            dialog.arguments = bundleOf(ARG_MODE to mode, ARG_PERSON to person)
            dialog.actionListener = actionListener

            return dialog
        }

        /**
         * The repayment may be null in the bundle, but GROUP mode needs a non-null one or it
         * throws when the sheet is created.
         */
        fun newInstance(
            mode: DialogMode,
            person: Person,
            groupRepayment: GroupRepayment?,
            actionListener: DialogActionListener
        ): SendReminderDialogFragment {
            val dialog = SendReminderDialogFragment()
            dialog.arguments = bundleOf(ARG_MODE to mode, ARG_PERSON to person, ARG_GROUP_REPAYMENT to groupRepayment)
            dialog.actionListener = actionListener

            return dialog
        }
    }

    enum class DialogMode {
        GROUP, FRIEND
    }

    interface DialogActionListener {

        fun onSendViaZenrilorAction()

        fun onMoreOptionsAction()
    }

    private lateinit var binding: SendReminderDialogLayoutBinding
    /**
     * These getters read the arguments again on every access, and !! throws if the key is missing
     * or has the wrong type.
     */
    val mode: DialogMode
        get() = BundleCompat.getSerializable(requireArguments(), ARG_MODE, DialogMode::class.java)!!
    val person: Person
        get() = BundleCompat.getSerializable(requireArguments(), ARG_PERSON, Person::class.java)!!
    /**
     * This is filled once in onCreate, which runs before onViewCreated calls setupViews, and
     * setupViews reads it.
     */
    private lateinit var recipientsIds: ArrayList<Long>
    lateinit var actionListener: DialogActionListener
    var friendship: Friendship? = null
    val groupRepayment: GroupRepayment?
        get() = BundleCompat.getParcelable(requireArguments(), ARG_GROUP_REPAYMENT, GroupRepayment::class.java)
    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var eventTracking: EventTracking

    /**
     * mode and person are read here from the arguments that both newInstance overloads set, so the
     * system can recreate the sheet.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The action listener belongs to the screen that opened the sheet and is not kept over a
        // recreation, so a sheet the system restores closes.
        if (!::actionListener.isInitialized) dismiss()
        // Injection has to come before the group branch below and shouldAllowSendViaSW, because
        // both use dataManager.
        Injector.get().inject(this)
        recipientsIds = if (mode == DialogMode.FRIEND) {
            arrayListOf(person.personId)
        } else {
            // In group mode the recipients come from the repayment together with the person,
            // rather than from the person alone.
            SendReminderHelper.getRepaymentPeopleIds(dataManager, groupRepayment!!, person)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SendReminderDialogLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * Friend mode tags the event with the person's id, and group mode tags it with the repayment's
     * group id, which is null when there is no repayment.
     */
    private fun logEvent(event: TrackingEvent) {
        when (mode) {
            DialogMode.FRIEND -> {
                event.setFromScreen("friendship")
                event.setFriendId(person.personId)
            }
            DialogMode.GROUP -> {
                event.setFromScreen("group_balances")
                    .setGroupId(groupRepayment?.groupId)
            }
        }
        eventTracking.logEvent(event)
    }

    /**
     * Everything starts in the disabled state (no listener, not clickable, alpha 0.4), and each
     * mode switches to the enabled state only when shouldAllowSendViaSW agrees.
     */
    private fun setupViews() {
        var onClickListener: View.OnClickListener? = null
        var enableSendViaSWAction = false
        var actionAlpha = 0.4f
        val allowSendViaSW = shouldAllowSendViaSW(recipientsIds)
        var sendViaSWText = getString(R.string.send_via_zenrilor_msg)
        // This prompt uses the person's first name and stays as it is in FRIEND mode, while GROUP
        // mode replaces it.
        var promptString = String.format(Locale.US, getString(R.string.send_reminder_dialog_prompt),
                            person.firstName)
        when (mode) {
            DialogMode.FRIEND -> {
                if (allowSendViaSW) {
                    enableSendViaSWAction = true
                    actionAlpha = 1.0f
                    onClickListener = View.OnClickListener {
                        logEvent(TrackingEvent("Nav: remind via sw tapped"))
                        dismiss()
                        actionListener.onSendViaZenrilorAction()
                    }
                } else {
                    sendViaSWText = getString(R.string.send_via_sw_unavailable_single_recipient)
                }
            }
            DialogMode.GROUP -> {
                val recipients = SendReminderHelper.getRepaymentPeopleNames(dataManager, groupRepayment!!, person)
                // recipients[0] means the helper must return at least one name, otherwise this
                // throws an index error.
                promptString = String.format(Locale.US,
                        getString(R.string.send_reminder_dialog_prompt),
                        recipients[0])
                // Only the first two names appear, so three recipients still give the two-name
                // prompt with recipients[0] and recipients[1].
                if (recipients.size > 1) {
                    promptString = String.format(Locale.US,
                            getString(R.string.send_reminder_dialog_prompt_people),
                            recipients[0],
                            recipients[1])
                }
                if (allowSendViaSW) {
                    enableSendViaSWAction = true
                    actionAlpha = 1.0f
                    onClickListener = View.OnClickListener {
                        logEvent(TrackingEvent("Nav: remind via sw tapped"))
                        dismiss()
                        actionListener.onSendViaZenrilorAction()
                    }
                } else {
                    // The explainer depends on the number of recipient ids, not on the list of
                    // names used for the prompt.
                    sendViaSWText = if (recipientsIds.size > 1) {
                        getString(R.string.send_via_sw_unavailable_multiple_recipients)
                    } else {
                        getString(R.string.send_via_sw_unavailable_single_recipient)
                    }
                }
            }
        }
        binding.sendViaLayout.isClickable = enableSendViaSWAction
        binding.sendViaLayout.setOnClickListener(onClickListener)
        binding.sendViaExplainer.text = sendViaSWText
        binding.sendViaLayout.alpha = actionAlpha

        binding.prompt.text = promptString
        // More options stays available whatever the emailable check says, and the throttle guards
        // against repeated taps.
        binding.moreOptions.setOnClickListenerWithThrottle {
            logEvent(TrackingEvent("Nav: remind via share sheet tapped"))
            dismiss()
            actionListener.onMoreOptionsAction()
        }
    }

    // Sending via Zenrilor is blocked if any known recipient friendship is not emailable.
    private fun shouldAllowSendViaSW(recipientsIds: ArrayList<Long>): Boolean {
        // An empty id list returns true, and an id with no friendship record does not block
        // either. For example, ids [5, 7] where only 7 has a non-emailable friendship return false
        // once 7 is reached.
        for (personId in recipientsIds) {
            val friendship = dataManager.getFriendshipForPersonServerId(personId)
            if (friendship != null && !friendship.isEmailable) {
                return false
            }
        }
        return true
    }

}
