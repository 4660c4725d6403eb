/*
 * Shows a server-configured static text screen in the data collection wizard and passes its screen
 * data on when the user moves forward. The screen comes from the navigation key, and its optional
 * configuration supplies the tags, version, text fields and which buttons respond. onCreateView
 * must run before onViewCreated, because both layout bindings it creates are used when the wrapper
 * fills the fields and wires the buttons. On next, the screen's data map is stored under the
 * configured data category before the base class continues.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.Zenrilor.ZenrilorMobile.databinding.FragmentDataCollectionServerControlledViewLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.KycServerControlledFieldsLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.DataCollectionScreenConfiguration
import com.Zenrilor.ZenrilorMobile.features.datacollection.utils.ServerControlledFieldsWrapper
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardStaticTextNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities

import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.navigationHandle

@NavigationDestination(DataCollectionWizardStaticTextNavigationKey::class)
class DataCollectionWizardStaticTextFragment : DataCollectionWizardBaseFragment() {

    private lateinit var binding: FragmentDataCollectionServerControlledViewLayoutBinding
    private lateinit var serverFields: KycServerControlledFieldsLayoutBinding
    /**
     * The navigation key carries the Screen, so every property below is read from the key each
     * time it is used rather than cached.
     */
    override val navigation: TypedNavigationHandle<DataCollectionWizardStaticTextNavigationKey> by navigationHandle()

    override val screen: Screen
        get() = navigation.key.screen

    /**
     * There is no input to validate, so the screen is ready at once.
     */
    override fun isReady(): Boolean = true
    override val fragmentTag: String
        get() = "STATIC_TEXT_${fromScreen.uppercase().uppercase()}"
    override val fromScreen: String
        get() = screenConfig?.dataCategory ?: "static_text"

    override val screenVersion: String?
        get() = screenConfig?.screenVersion
    /**
     * This is null when the screen has no configuration, and then every value derived from it
     * falls back or becomes null.
     */
    val screenConfig: DataCollectionScreenConfiguration?
        get() = screen.configuration

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDataCollectionServerControlledViewLayoutBinding.inflate(inflater, container, false)
        // The fields binding is bound to the root that was just inflated, so both bindings refer
        // to the same views, and this must come after the inflate.
        serverFields = KycServerControlledFieldsLayoutBinding.bind(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        UIUtilities.hideKeyboard(requireActivity())

        // The wrapper receives the possibly null configuration and decides from it which fields
        // and buttons are shown.
        val wrapper = ServerControlledFieldsWrapper(serverFields, screenConfig)

        // Buttons only get this fragment as listener when the server configuration shows them
        val nextButton = ServerControlledFieldsWrapper.ServerControlledButton(binding.buttons.nextButton, if (wrapper.hasNextButton) this@DataCollectionWizardStaticTextFragment else null)

        // With a null listener the button is still bound but does not route taps to this fragment.
        val alternateButton = ServerControlledFieldsWrapper.ServerControlledButton(binding.buttons.secondaryActionButton, if (wrapper.hasAlternateButton) this@DataCollectionWizardStaticTextFragment else null)

        // Fields are filled before the buttons are wired.
        wrapper.bindServerFields()

        wrapper.bindButtons(nextButton, alternateButton)
    }

    override fun onNextTapped() {

        // Passthrough data is recorded only when a data category is configured; if screen.data is
        // not a HashMap, the safe cast passes null instead.
        screenConfig?.dataCategory?.let { dataCategory ->

            viewModel.dataCollectionWizardData.updatePassthroughData(dataCategory, screen.data as? HashMap<String, Any?>)
        }

        // The base next handling runs whether or not any data was stored.
        super.onNextTapped()
    }
}
