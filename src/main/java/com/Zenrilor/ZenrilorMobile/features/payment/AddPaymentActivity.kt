/*
 * Hosts the add-payment flow as an Enro navigation destination, showing child screens in the
 * tabWrapper container and closing itself once that container is empty. Dependencies are injected
 * before super.onCreate, and the injected factory then builds the view model. Incoming intents
 * carrying new data are passed on to a ConfirmPaymentDetailsScreen fragment.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.AddPaymentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import dev.enro.annotations.NavigationDestination
import dev.enro.core.container.EmptyBehavior
import dev.enro.core.fragment.container.navigationContainer
import dev.enro.viewmodel.enroViewModels
import javax.inject.Inject

@NavigationDestination(
    key = AddPaymentNavigationKey::class,
)
class AddPaymentActivity : AppCompatActivity() {
    @Inject
    lateinit var viewModelFactory: AddPaymentViewModel.Factory

    val rootContainer by navigationContainer(
        containerId = R.id.tabWrapper,
        emptyBehavior = EmptyBehavior.CloseParent,
    )

    val viewModel by enroViewModels<AddPaymentViewModel> {
        createWithFactory {
            viewModelFactory.create(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so that viewModelFactory is set before anything reads viewModel,
        // whose factory lambda uses it.
        Injector.get().inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_tab_wrapper)
        viewModel.paymentResult.update()
    }

    // A new intent carrying different data is forwarded to the payment confirmation screen, if present.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Comparing with the stored intent's data skips a repeat of the same URI; only differing
        // data replaces the activity's intent.
        if (intent.data != this.intent.data) {
            this.setIntent(intent)
            supportFragmentManager.fragments
                .firstOrNull {
                    it is ConfirmPaymentDetailsScreen
                }?.let { fragment ->
                    val fragmentToHandlePaymentResult = fragment as ConfirmPaymentDetailsScreen
                    // The result code is always RESULT_CANCELED, and the new intent is passed as
                    // the result data.
                    fragmentToHandlePaymentResult.handlePaymentServiceResult(Activity.RESULT_CANCELED, intent)
                }
        }
    }
}
