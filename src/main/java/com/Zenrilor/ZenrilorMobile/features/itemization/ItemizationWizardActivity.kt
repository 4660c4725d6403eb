/*
 * Runs a multi-step itemization wizard as a navigation destination. It builds the starting
 * itemization data from its navigation key, passes it to a view model, and then follows that view
 * model to switch steps. A nested fragment container accepts only the three wizard step keys, so
 * pushing one of them opens that step inside this activity. When the view model reports the data
 * ready, the activity closes and returns that data as its result. An exit request closes it with
 * no result.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.ItemizationWizardActivityBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.itemization.data.ItemizationWizardViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.ItemizationWizardConfirmItemizationNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ItemizationWizardItemizeItemsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ItemizationWizardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ItemizationWizardReviewItemsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.ocr.ItemizationData
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.utils.ItemizationUtils
import com.google.android.material.color.MaterialColors
import dev.enro.annotations.NavigationDestination
import dev.enro.core.NavigationKey
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.push
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.container.accept
import dev.enro.core.fragment.container.FragmentNavigationContainer
import dev.enro.core.fragment.container.navigationContainer
import dev.enro.core.result.closeWithResult
import dev.enro.viewmodel.enroViewModels
import javax.inject.Inject

@NavigationDestination(ItemizationWizardNavigationKey::class)
class ItemizationWizardActivity : AppCompatActivity() {
    private lateinit var binding: ItemizationWizardActivityBinding

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    /**
     * The typed key supplies the involved people ids, the receipt data and any itemization data to
     * resume.
     */
    val navigation: TypedNavigationHandle<ItemizationWizardNavigationKey> by navigationHandle()

    /**
     * An entry's ordinal (0, 1 or 2) is the number the view model stores as the current step.
     * Reordering the entries changes which step each number opens.
     */
    enum class CurrentView(val viewNavigationKey: NavigationKey.SupportsPush) {
        REVIEW_ITEMS(ItemizationWizardReviewItemsNavigationKey()),
        ITEMIZE_ITEMS(ItemizationWizardItemizeItemsNavigationKey()),
        CONFIRM_ITEMIZATION(ItemizationWizardConfirmItemizationNavigationKey())
    }

    // Set up a nested container for itemization wizard steps
    val itemizationContainer: FragmentNavigationContainer by navigationContainer(
        containerId = R.id.itemization_fragment_container,
        filter = accept {
            key {
                it is ItemizationWizardReviewItemsNavigationKey ||
                    it is ItemizationWizardItemizeItemsNavigationKey ||
                    it is ItemizationWizardConfirmItemizationNavigationKey
            }
        }
    )

    val itemizationWizardViewModel: ItemizationWizardViewModel by enroViewModels {
        createWithFactory { ItemizationWizardViewModel(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ItemizationWizardActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Injection has to run before dataManager is read below, because reading a lateinit
        // property that is still unset throws.
        Injector.get().inject(this)

        val navigationKey = navigation.key
        val involvedPeople = ItemizationUtils.getPeopleFromIds(dataManager, navigationKey.involvedPeopleIds)
        window.statusBarColor = MaterialColors.getColor(binding.root, R.attr.colorSecondaryBackgroundLight)

        // If the key carries itemization data, the wizard resumes from it. Otherwise fresh data is
        // built from the receipt's items and taxes, the resolved people, and 0.0.
        val itemizationData = navigationKey.currentItemizationData
            ?: ItemizationData(
                navigationKey.receiptData.items,
                involvedPeople,
                0.0,
                navigationKey.receiptData.taxes
            )

        itemizationWizardViewModel.updateItemizationData(itemizationData)

        // Null values are skipped. Any other value must be 0 to 2, or the entries lookup throws.
        // For example, 1 pushes the ITEMIZE_ITEMS key, which the container filter routes into the
        // nested container.
        itemizationWizardViewModel.currentViewOrdinal.observe(this) {
            if (it != null) {
                navigation.push(CurrentView.entries[it].viewNavigationKey)
            }
        }

        itemizationWizardViewModel.dataReady.observe(this) { dataReady ->
            if (dataReady) {
                // If itemizationData is null when dataReady becomes true, nothing happens and the
                // wizard stays open.
                itemizationWizardViewModel.itemizationData.value?.let {
                    navigation.closeWithResult(it)
                }
            }
        }

        // This closes the wizard with no result, unlike the dataReady path, which returns the
        // data.
        itemizationWizardViewModel.exitRequested.observe(this) { exitRequested ->
            if (exitRequested) {
                navigation.close()
            }
        }

        // Start the wizard at the first step.
        itemizationWizardViewModel.updateCurrentViewOrdinal(0)
    }

    companion object {
        const val ITEMIZATION_BILL_DATA = "ItemizationBillData"
    }
}
