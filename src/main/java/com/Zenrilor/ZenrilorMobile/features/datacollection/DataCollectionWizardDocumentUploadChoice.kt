/*
 * Shows the document choices listed in the navigation key's screen and advances the wizard once
 * the user taps one. onCreateView must run first: it inflates the layout and binds the
 * server-controlled fields to the same root, and onViewCreated then fills those fields and the
 * list. A tap stores the choice's type in saved-state LiveData, sets the review disclosure flag,
 * logs an analytics event and calls onNextTapped.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import com.Zenrilor.ZenrilorMobile.databinding.FragmentOnboardingUploadDocChoiceBinding
import com.Zenrilor.ZenrilorMobile.databinding.KycServerControlledFieldsLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.datacollection.adapters.DataCollectionDocumentUploadChoicesAdapter
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.DataCollectionScreenChoice
import com.Zenrilor.ZenrilorMobile.features.datacollection.utils.ServerControlledFieldsWrapper
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardDocumentUploadChoiceNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.navigationHandle
import dev.enro.viewmodel.enroViewModels

@NavigationDestination(DataCollectionWizardDocumentUploadChoiceNavigationKey::class)
class DataCollectionWizardDocumentUploadChoice : DataCollectionWizardPhotoFragment() {

    private lateinit var adapter: DataCollectionDocumentUploadChoicesAdapter
    private lateinit var binding: FragmentOnboardingUploadDocChoiceBinding
    private lateinit var serverFields: KycServerControlledFieldsLayoutBinding

    override val navigation: TypedNavigationHandle<DataCollectionWizardDocumentUploadChoiceNavigationKey> by navigationHandle()
    override val screen: Screen get() = navigation.key.screen

    /**
     * Backed by SavedStateHandle, so the picked type is kept under the "choice" key across
     * recreation rather than lost with the fragment.
     */
    private class ChoiceViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
        val documentTypeChoice: MutableLiveData<String> = savedStateHandle.getLiveData("choice")
    }

    private val choiceViewModel: ChoiceViewModel by enroViewModels {
        createWithFactory { savedStateHandle -> ChoiceViewModel(savedStateHandle) }
    }

    /**
     * Reads the stored choice, falling back to "upload_doc_choices" until a choice is made.
     */
    override val documentType: String
        get() = choiceViewModel.documentTypeChoice.value ?: "upload_doc_choices"

    override var showDisclosureInReview: Boolean = false

    /**
     * For example, a config documentType of "passport" gives "UPLOAD_DOC_CHOICE_PASSPORT", and a
     * null screenConfig gives "UPLOAD_DOC_CHOICE_UPLOAD_DOC_CHOICES".
     */
    override val fragmentTag: String
        get() = "UPLOAD_DOC_CHOICE_${(screenConfig?.documentType ?: "upload_doc_choices").uppercase()}"

    /**
     * A documentCategory of "id" yields "id_upload_doc_choices".
     */
    override val fromScreen: String
        get() = screenConfig?.let { "${it.documentCategory}_upload_doc_choices" } ?: "onboarding_upload_doc_choices"

    /**
     * No input needs validating here, because moving on is triggered by the tap itself.
     */
    override fun isReady(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        binding = FragmentOnboardingUploadDocChoiceBinding.inflate(inflater, container, false)
        // binds the layout as if everything is in a group
        serverFields = KycServerControlledFieldsLayoutBinding.bind(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIUtilities.hideKeyboard(activity)

        // shows the server specific items for this screen
        ServerControlledFieldsWrapper(serverFields, screenConfig).bindServerFields()

        // Binding the layout provided
        val choices = screen.choices ?: ArrayList()
        adapter = DataCollectionDocumentUploadChoicesAdapter(
            choices,
            object : DataCollectionDocumentUploadChoicesAdapter.OnChoiceSelectedListener {
                override fun onChoiceSelected(choice: DataCollectionScreenChoice) {
                    // Stored before onNextTapped, so documentType already returns the new type
                    // when the wizard moves on.
                    choiceViewModel.documentTypeChoice.value = choice.type
                    // The comparison with true turns a null showDisclosure into false.
                    showDisclosureInReview = choice.showDisclosure == true
                    // Analytics
                    val logId = if (viewModel.product == BankingProduct.WALLET_CARDS)
                        "Cards: onboarding doc selected"
                    else
                        "P2P: onboarding doc selected"
                    logEvent(logId) { fieldType = choice.type }
                    onNextTapped()
                }
            })

        // The layout manager is set before the adapter, so the list is vertical when the choices
        // are first drawn.
        binding.options.layoutManager = LinearLayoutManager(requireContext())
        binding.options.adapter = adapter
    }

}
