/*
 * Shows one document-upload step of the data collection wizard, reusing the photo handling of
 * DataCollectionWizardPhotoFragment. The screen comes from the navigation key. The server-sent
 * screenConfig sets the document type, the fragment tag, which buttons are wired and whether a
 * disclosure shows in review. onCreateView must run before onViewCreated, since it sets both
 * lateinit bindings used there.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.Zenrilor.ZenrilorMobile.databinding.FragmentOnboardingDocumentUploadBinding
import com.Zenrilor.ZenrilorMobile.databinding.KycServerControlledFieldsLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.datacollection.utils.ServerControlledFieldsWrapper
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardDocumentUploadNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities

import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.navigationHandle

import java.util.Locale

@NavigationDestination(DataCollectionWizardDocumentUploadNavigationKey::class)
class DataCollectionWizardDocumentUpload : DataCollectionWizardPhotoFragment() {

    override val navigation: TypedNavigationHandle<DataCollectionWizardDocumentUploadNavigationKey> by navigationHandle()
    override val screen: Screen get() = navigation.key.screen

    private lateinit var binding: FragmentOnboardingDocumentUploadBinding
    private lateinit var serverFields: KycServerControlledFieldsLayoutBinding

    override var showDisclosureInReview: Boolean = false

    /**
     * Falls back to "upload_doc" when screenConfig is null or gives no document type.
     */
    override val documentType: String
        get() = screenConfig?.documentType ?: "upload_doc"

    /**
     * Locale.ROOT keeps the tag the same under every device locale; documentType "passport" gives
     * "UPLOAD_DOC_PASSPORT".
     */
    override val fragmentTag: String get() = "UPLOAD_DOC_${documentType.uppercase(Locale.ROOT)}"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = FragmentOnboardingDocumentUploadBinding.inflate(inflater, container, false)
        // Binds the server-controlled views onto the root just inflated, so their layout must be
        // part of the document upload layout.
        serverFields = KycServerControlledFieldsLayoutBinding.bind(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        UIUtilities.hideKeyboard(requireActivity())

        // Bind server-controlled fields
        val wrapper = ServerControlledFieldsWrapper(serverFields, screenConfig)
        // This fragment handles clicks only for buttons the wrapper reports as present; absent
        // buttons get a null listener.
        val nextListener = if (wrapper.hasNextButton) this else null
        val alternateListener = if (wrapper.hasAlternateButton) this else null
        showDisclosureInReview = wrapper.hasDisclosure
        wrapper.bindServerFields()
        wrapper.bindButtons(
            ServerControlledFieldsWrapper.ServerControlledButton(
                binding.buttons.nextButton, nextListener
            ),
            ServerControlledFieldsWrapper.ServerControlledButton(
                binding.buttons.secondaryActionButton, alternateListener
            )
        )

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed; without a next
        // button nothing follows nextStepEnabled.
        if (wrapper.hasNextButton) {
            // Next button follows nextStepEnabled
            nextStepEnabled.observe(viewLifecycleOwner) { enabled ->
                binding.buttons.nextButton.isEnabled = enabled
                binding.buttons.nextButton.alpha = if (enabled) 1f else 0.4f
            }
        }
    }
}
