/*
 * Shows the receipt itemization screen as a navigation destination by injecting a view model
 * factory, building the view model through it, hosting a Compose screen bound to that view model,
 * and showing a dialog for each unassigned-items alert. Injection in onCreate must finish before
 * the view model is first read in onCreateView. Going back from the screen closes this
 * destination.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.itemization.compose.ItemizeReceiptScreen
import com.Zenrilor.ZenrilorMobile.features.itemization.data.ItemizationViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.ItemizationFragmentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory

import com.afollestad.materialdialogs.MaterialDialog

import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.viewmodel.enroViewModels

import javax.inject.Inject

import kotlinx.coroutines.launch

@NavigationDestination(ItemizationFragmentNavigationKey::class)
class ItemizationFragment: BaseNavigationFragment() {
    @Inject
    lateinit var viewModelFactory: ItemizationViewModel.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills viewModelFactory, which the lazy view model delegate reads on first access, so
        // that access must come after this line or the lateinit property throws.
        Injector.get().inject(this)
    }

    val navigation by navigationHandle<ItemizationFragmentNavigationKey>()
    /**
     * Created on first use; the factory producer passes the handle given by createWithFactory to
     * the injected factory.
     */
    private val viewModel: ItemizationViewModel by enroViewModels<ItemizationViewModel>(
        factoryProducer = {
            createWithFactory { handle ->
                viewModelFactory.create(handle)
            }
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            setContent {
                ItemizeReceiptScreen(
                    itemizationViewModel = viewModel,
                    formatCurrency = viewModel::formatCurrency,
                    onBack = {
                        navigation.close()
                    }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle, so collection stops when the view is destroyed and starts
        // again with a new view; each emitted alert opens one dialog with only an OK button.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.unassignedItemsAlert.collect {
                MaterialDialog(requireContext()).show {
                    title(R.string.unassinged_item_dialog_title)
                    message(R.string.unassinged_item_dialog_desc)
                    positiveButton(R.string.ok)
                }
            }
        }
    }
}
