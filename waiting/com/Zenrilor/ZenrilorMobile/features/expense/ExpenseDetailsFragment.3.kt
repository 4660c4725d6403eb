package com.Zenrilor.ZenrilorMobile.features.expense

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.view.MenuProvider
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.data.WalletCard
import com.Zenrilor.ZenrilorMobile.data.WalletCardAccount
import com.Zenrilor.ZenrilorMobile.databinding.FragmentExpenseDetailsBinding
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.ExpenseDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.ViewInsetsBuilder
import com.Zenrilor.ZenrilorMobile.features.shared.views.collapsingToolbarInsets
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.google.android.material.color.MaterialColors
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import dev.zalvator.annotations.NavigationDestination
import dev.zalvator.core.close
import dev.zalvator.core.present
import dev.zalvator.core.push
import kotlinx.coroutines.launch
import java.io.IOException
import javax.inject.Inject

@NavigationDestination(
    key = ExpenseDetailsNavigationKey::class,
)
/**
 * Shows one expense, lets a receipt image be attached, and opens the user's primary wallet card.
 */
class ExpenseDetailsFragment : BaseNavigationFragment(), HalfSheetContext, MenuProvider {
    @Inject
    lateinit var coreApi: CoreApi

    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    @Inject
    lateinit var dataManager: DataManager

    // View Binding
    private lateinit var binding: FragmentExpenseDetailsBinding

    // region Receipt Navigation
    private fun onReceiptAdded(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            logEvent(TrackingEvent("Expense: receipt submitted"))
            // A picker returns the image in the result intent; when it carries none, fall back to
            // the file URI prepared beforehand, as a camera capture writes there instead.
            val uri = ImageUtils.getImageUri(data) ?: viewModel.outputFileUri.value
            handleReceiptUri(uri)
        }
    }

    /**
     * A null URI leaves the stored receipt and expense untouched.
     */
    private fun handleReceiptUri(uri: Uri?) {
        if (uri != null) {
            viewModel.updateReceiptUri(uri)
        } else {
            return
        }

        try {
            val task = dataManager.buildImageTaskForExpense(
                viewModel.expenseData.value!!,
                viewModel.receiptUri.value!!,
            )

            // A null task means nothing is queued, and the displayed expense keeps its previous
            // state.
            if (task != null) {
                dataManager.enqueueExpenseTask(task)
                viewModel.updateExpense(task.expense)
            }
        } catch (e: IOException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun loadExpense() {
        val expense = viewModel.expenseData.value ?: return
        // Expenses without a server id are not refreshed. A failed fetch is ignored, so the
        // current data stays on screen.
        expense.expenseId?.toLong()?.let { expenseId ->
            lifecycleScope.launch {
                when (val result = coreApi.getExpense(expenseId)) {
                    is CoreApi.ApiResponse.Success -> {
                        (result.responseData["expense"] as Expense?)?.let { expense ->
                            dataManager.saveExpense(expense)
                            // The fetched expense is saved locally before the view model sees it,
                            // so the store and the screen agree.
                            viewModel.updateExpense(expense)
                        }
                    }

                    is CoreApi.ApiResponse.Failure -> {}
                }
            }
        }
    }

    // endregion
    // region Relevant Cards
    private suspend fun loadWalletCardAccount(): PrimaryWalletCardResult {
        var primaryWalletCardResult: PrimaryWalletCardResult? = null
        val walletCards: List<WalletCard>? = dataManager.walletCards
        val primaryWalletCardAccount: WalletCardAccount? = dataManager.walletCardAccount

        // Cached cards are checked first; a match returns at once, with no network call.
        walletCards!!.firstOrNull {
            it.walletCardId == primaryWalletCardAccount?.primaryVirtualWalletCardId
        }?.let {
            return PrimaryWalletCardResult.PrimaryWalletCard(it)
        }

        // Reached only when the cached cards have no primary card for the cached account.
        when (val result = modernCoreApi.getZenrilorWalletCardAccounts()) {
            is ModernCoreApi.ApiResponse.Success -> {
                if (result.responseData["data"] != null) {
                    val cardAccounts = result.responseData["data"] as ArrayList<WalletCardAccount>
                    val includedCards = result.responseData["included"] as ArrayList<WalletCard>

                    // Cards and accounts are saved before matching, so the cache is refreshed even
                    // when no primary card is found.
                    dataManager.saveWalletCards(includedCards)
                    dataManager.saveWalletCardAccounts(cardAccounts)

                    // Only the first account's primary virtual card is looked for.
                    includedCards.firstOrNull { card ->
                        card.walletCardId == cardAccounts.first().primaryVirtualWalletCardId
                    }?.let {
                        primaryWalletCardResult = PrimaryWalletCardResult.PrimaryWalletCard(
                            primaryWalletCard = it
                        )
                    }
                }
            }

            is ModernCoreApi.ApiResponse.Failure -> {
                // The server's error detail is preferred over the generic message.
                primaryWalletCardResult = PrimaryWalletCardResult.Error(
                    errorMessage = result.error.detail
                        ?: getString(R.string.general_unknown_error)
                )
            }

            is ModernCoreApi.ApiResponse.Precondition -> {}
        }

        // Still null when the response has no "data", no card matches, or the call returns
        // Precondition; all of these show the generic error.
        return primaryWalletCardResult ?: PrimaryWalletCardResult.Error(
            errorMessage = getString(R.string.general_unknown_error)
        )
    }

    // endregion
    internal companion object {
        private val emptyCallback = {}

        private fun setupInsets(fragment: ExpenseDetailsFragment, builder: ViewInsetsBuilder) {
            builder.apply {
                collapsingToolbarInsets(
                    fragment.binding.root,
                    fragment.binding.mainLayout,
                )
            }
        }

        private fun applyEditIcon(
            fragment: ExpenseDetailsFragment,
            color: Int,
            iconicsDrawable: IconicsDrawable,
        ) {
            iconicsDrawable.apply {
                icon = OutlinedGoogleMaterial.Icon.gmo_create
                // The color is a theme attribute, resolved against the toolbar so the icon follows
                // its theme.
                colorInt = MaterialColors.getColor(fragment.binding.toolbar, color)
                sizeDp = 24
                paddingDp = 3
            }
        }

        private fun applyDeleteIcon(
            fragment: ExpenseDetailsFragment,
            color: Int,
            iconicsDrawable: IconicsDrawable,
        ) {
            iconicsDrawable.apply {
                icon = OutlinedGoogleMaterial.Icon.gmo_delete_outline
                colorInt = MaterialColors.getColor(fragment.binding.toolbar, color)
                sizeDp = 24
                paddingDp = 3
            }
        }

        private fun applyAddPhotoIcon(
            fragment: ExpenseDetailsFragment,
            color: Int,
            iconicsDrawable: IconicsDrawable,
        ) {
            iconicsDrawable.apply {
                icon = OutlinedGoogleMaterial.Icon.gmo_add_a_photo
                colorInt = MaterialColors.getColor(fragment.binding.toolbar, color)
                sizeDp = 24
                paddingDp = 1
            }
        }

        /**
         * Reloads the expense by the local id from the navigation key and refreshes the P2P
         * onboarding status.
         */
        private fun onCreateExpenseChanged(fragment: ExpenseDetailsFragment, show: Boolean) {
            val expense = fragment.dataManager
                .getExpenseForLocalId(fragment.navigation.key.expenseId)
            expense?.let { fragment.viewModel.updateExpense(it) }
            fragment.viewModel.updateKycStatus(
                fragment.featureAvailability
                    .getBankingFeature(BankingProduct.TYPE_P2P).onboardingStatus
            )
        }

        private fun closeOnNavigationClick(fragment: ExpenseDetailsFragment, view: View) {
            // The keyboard is hidden before closing, so it does not stay open over the previous
            // screen.
            UIUtilities.hideKeyboard(fragment.requireActivity())
            fragment.navigation.close()
        }
    }

    private fun onCardsAction() {
        // The action does nothing while the wallet-card feature is hidden.
        if (featureAvailability.getBankingFeature(BankingProduct.WALLET_CARDS).visible) {
            // Waits for the resumed state, so the push or error sheet happens only while the
            // screen is visible.
            viewLifecycleOwner.launchWhenResumed {
                when (val result = loadWalletCardAccount()) {
                    is PrimaryWalletCardResult.PrimaryWalletCard -> navigation.push(
                        ZenrilorWalletCardDetailsNavigationKey(
                            result.primaryWalletCard.walletCardId
                        )
                    )

                    is PrimaryWalletCardResult.Error -> {
                        ShowErrorNavigationKey(
                            message = result.errorMessage
                        ).also {
                            navigation.present(it)
                        }
                    }
                }
            }
        }
    }

    // region Helpers
    private fun logEvent(event: TrackingEvent) {
        // Tags each event with the current expense, its group and this screen.
        event.setExpenseIdFromExpense(viewModel.expenseData.value)
            .setGroupId(viewModel.expenseData.value?.groupId)
            .setFromScreen(trackingScreen)

        eventTracking.logEvent(event)
    }

    // endregion
}
