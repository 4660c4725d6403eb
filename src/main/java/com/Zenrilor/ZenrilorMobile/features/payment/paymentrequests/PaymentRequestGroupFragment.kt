/*
 * Shows a group's payment requests as a Compose screen and lets the user send reminders from it.
 * Dependencies are injected in onCreate, which runs before the lazily built view model first uses
 * the injected factory. Once the view exists, the group id from the navigation key goes to the
 * view model. The view model's reminder event then opens a dialog, and the navigation key the
 * dialog yields is pushed through a registered result channel. The screen's close callback closes
 * this destination through its navigation handle.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.compose.PaymentRequestGroupScreen
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentRequestForGroupNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.utils.ReminderDialogData
import com.Zenrilor.ZenrilorMobile.utils.ReminderModalHelper
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels
import javax.inject.Inject

@NavigationDestination(PaymentRequestForGroupNavigationKey::class)
class PaymentRequestGroupFragment : BaseNavigationFragment() {

    val navigation by navigationHandle<PaymentRequestForGroupNavigationKey>()
    private val viewModel: PaymentRequestGroupViewModel by enroViewModels {
        createWithFactory { viewModelFactory.create(it) }
    }

    @Inject
    lateinit var viewModelFactory: PaymentRequestGroupViewModel.Factory
    @Inject
    lateinit var coreApi: CoreApi
    @Inject
    lateinit var dataManager: DataManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            setContent {
                PaymentRequestGroupScreen(
                    { navigation.close() },
                    viewModel
                )
            }
        }
    }

    /**
     * Runs on every resume, so each return to this screen shows the bottom bar again, hides the
     * FAB and reapplies the status bar theme.
     */
    override fun onResume() {
        super.onResume()
        updateShowBottomBar(true)
        updateShowFab(false)
        updateStatusBarTheme()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.updateGroupId(navigation.key.groupId)

        // Observed with the view lifecycle owner, so the observer is removed when the view is
        // destroyed and is added again if the view is recreated.
        viewModel.showReminderEvent.observe(viewLifecycleOwner) { data ->
            if (data != null) {
                viewModel.onReminderDialogShown()
                showReminderDialog(data)
            }
        }
    }

    /**
     * Launches the navigation key that the reminder dialog hands back, with a result of type
     * Boolean registered for it.
     */
    private val sendReminderResult by registerForNavigationResult<Boolean> {}

    private fun showReminderDialog(data: ReminderDialogData) {
        ReminderModalHelper.showGroupReminderDialog(
            this,
            dataManager,
            coreApi,
            data.person,
            data.repayment,
            data.recipientIds,
            data.groupId,
            "group_payment_requests"
        ) { navigationKey ->
            sendReminderResult.push(navigationKey)
        }
    }
}
