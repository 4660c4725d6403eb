package com.Zenrilor.ZenrilorMobile.features.expense

import android.net.Uri
import androidx.core.view.MenuProvider
import com.Zenrilor.ZenrilorMobile.customviews.PersonAutoCompleteTextView
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseScannedReceiptData
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import dev.zalvator.annotations.NavigationDestination
import dev.zalvator.core.NavigationKey
import java.util.Date
import java.util.HashMap
import javax.inject.Inject
import kotlinx.parcelize.Parcelize

@NavigationDestination(AddExpenseRootFragment.InternalAddExpenseFragmentNavigationKey::class)
open class AddExpenseRootFragment : BaseNavigationFragment(),
    PersonAutoCompleteTextView.PersonListener, AddDetailFragment.ItemizationListener, MenuProvider {

    @Inject
    lateinit var dataManager: DataManager

    /**
     * Resolves the id to a person and adds them to share. When neither lookup finds one, share is
     * left unchanged and no error is raised.
     */
    private fun addPersonToShare(identifier: Long, share: HashMap<String, Any>) {
        // search from local dataset
        val localResult = getAllPeople().firstOrNull { it.id == identifier }
        if (localResult != null) {
            addPersonToShare(localResult, share)
            return
        }

        // check a newly added person
        if (viewModel.payerState.value?.selectedLocalPersonId != identifier) {
            // A null payer state also ends here, since a null selected id never equals a Long
            // identifier.
            return
        }

        // Reached only when identifier equals the payer's selected id, so this looks up that same
        // id.
        val newlyAddedPerson = dataManager.getPersonForLocalId(viewModel.payerState.value?.selectedLocalPersonId)
        if (newlyAddedPerson != null) {
            addPersonToShare(newlyAddedPerson, share)
        }
    }

    companion object

    @Parcelize
    data class InternalAddExpenseFragmentNavigationKey(
        val guid: String?,
        val localExpenseId: Long? = null,
        private val localGroupId: Long? = null,
        val localPersonId: Long? = null,
        val openType: String? = null,
        val currencyCode: String? = null,
        val amount: String? = null,
        val description: String? = null,
        val categoryId: Long? = null,
        val shouldReturnExternalResult: Boolean = false,
        val transactionId: String? = null,
        val transactionMethod: String? = null,
        val date: Date? = null,
        val importedTransactionId: String? = null,
        val importedTransactionStatus: String? = null,
        val imageUri: Uri? = null,
        val scannedReceiptData: AddExpenseScannedReceiptData? = null
    ) : NavigationKey.SupportsPush.WithResult<AddExpenseResult> {
        /**
         * Only the three ids go into the initial state; localGroupId is private and is read only
         * through this function.
         */
        fun getAddExpenseInitialState(dataManager: DataManager, featureAvailability: FeatureAvailability) = AddExpenseInitialState(
            localExpenseId = localExpenseId,
            localGroupId = localGroupId,
            localPersonId = localPersonId,
            dataManager = dataManager,
            featureAvailability = featureAvailability
        )
    }
}
