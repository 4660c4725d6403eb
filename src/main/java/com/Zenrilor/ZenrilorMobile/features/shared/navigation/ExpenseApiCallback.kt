/*
 * Turns an expense API reply into navigation. It hides the loading view first. A returned expense
 * is saved and shown with the key from keyForExpense, a reply without one switches to the activity
 * tab, and a failure runs ExpenseFailureAlert.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import androidx.lifecycle.lifecycleScope

import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.web.CoreApi

import dev.enro.core.NavigationKey

class ExpenseApiCallback(
    private val loadingView: LoadingView,
    private val navigator: NavigationRequestHandler.Navigator,
    private val handler: NavigationRequestHandler,
    private val keyForExpense: (Expense) -> NavigationKey.SupportsPush.WithResult<Boolean>
) : CoreApi.ApiCallback {
    override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
        loadingView.removeFromScreen()
        // launchWhenResumed holds the step until the navigator is resumed, so a reply that arrives
        // in the background navigates only once the screen returns.
        navigator.lifecycleScope.launchWhenResumed {
            ExpenseFailureAlert(
                navigator,
                handler,
                errorMessage
            )()
        }
    }

    override fun onSuccess(responseData: Map<String, Any?>) {
        loadingView.removeFromScreen()
        // A missing or null entry gives null, while a value of another type throws
        // ClassCastException.
        val expense = responseData["expense"] as Expense?
        if (expense != null) {
            handler.dataManager.saveExpense(expense)
            navigator.lifecycleScope.launchWhenResumed {
                ShowExpenseWithKey(
                    navigator,
                    keyForExpense,
                    expense
                )()
            }
        } else {
            // No expense in the response: fall back to the activity tab
            navigator.lifecycleScope.launchWhenResumed {
                ShowActivityTabOnMissingExpense(navigator)()
            }
        }
    }
}
