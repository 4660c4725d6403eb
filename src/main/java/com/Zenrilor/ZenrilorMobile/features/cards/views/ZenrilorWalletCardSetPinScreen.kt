/*
 * Runs a card PIN setup flow in one fragment, driven by a view model that keeps the current
 * ViewState and the first PIN in a SavedStateHandle. In the regular mode the flow goes Intro, then
 * PIN entry, then PIN confirmation; other modes start at PIN entry. Each state change maps to a
 * ViewConfiguration, which the fragment observes and applies to the title, text, PIN field and
 * buttons. Typed text flows back through updatePin, and the action button or keyboard submit calls
 * handleAction. When the confirmation matches, the PIN goes to the encryption helper; otherwise an
 * error dialog is shown through a handler that the live view registers.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import androidx.core.view.MenuProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.FragmentZenrilorWalletCardSetPinScreenLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.cards.utils.LithicEncryptionHelper
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.shared.SetPinMode
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetPinNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveData
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyStringOrNull
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.focusAndShowKeyboard
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.color.MaterialColors
import com.google.android.material.snackbar.Snackbar
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.viewmodel.enroViewModels
import dev.enro.viewmodel.navigationHandle

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

/**
 * Fragment bound to the set-PIN navigation key; it also supplies the toolbar's close menu through
 * MenuProvider.
 */
@NavigationDestination(ZenrilorWalletCardSetPinNavigationKey::class)
class ZenrilorWalletCardSetPinScreen : BaseNavigationFragment(), MenuProvider {

    /**
     * Assigned in onCreateView, so any code that reads it, including the menu icon tint, must run
     * after the view is inflated.
     */
    private lateinit var binding: FragmentZenrilorWalletCardSetPinScreenLayoutBinding

    /**
     * Filled by Injector in onCreate; the lazy viewModel below reads it, so injection must happen
     * before the view model is first used in onViewCreated.
     */
    @Inject
    lateinit var viewModelFactory: ZenrilorWalletCardPinViewModel.Factory

    /**
     * The view model is created with two forwarding handlers rather than the fragment's own
     * methods. At call time each one looks up the target the current view has registered, and the
     * call is dropped when that target is null.
     */
    private val viewModel by enroViewModels<ZenrilorWalletCardPinViewModel>(
        factoryProducer = {
            createWithFactory { handle ->
                lateinit var created: ZenrilorWalletCardPinViewModel
                // The lateinit local lets the lambdas refer to the view model that this very call
                // returns; they only dereference it later, once an error or alert fires.
                created = viewModelFactory.create(
                    handle,
                    PinErrorHandler { title, message, onOk ->
                        created.pinErrorTarget?.handlePinError(title, message, onOk)
                    },
                    AlertHandler { message ->
                        created.alertTarget?.showAlert(message)
                    }
                )
                created
            }
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens after super.onCreate and before any view code touches
        // viewModelFactory.
        Injector.get().inject(this)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.close_menu, menu)
        // Replaces the menu icon with a 24dp close glyph with 4dp padding, tinted from the theme's
        // colorOnBackground as resolved on binding.root.
        menu.findItem(R.id.closeAction).icon = IconicsDrawable(requireContext()).apply {
            icon = GoogleMaterial.Icon.gmd_close
            colorInt = MaterialColors.getColor(binding.root, R.attr.colorOnBackground)
            sizeDp = 24
            paddingDp = 4
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentZenrilorWalletCardSetPinScreenLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            // The close action logs the default dismiss event for the current state and closes the
            // navigation handle.
            R.id.closeAction -> {
                viewModel.didTapToDismiss()
                true
            }

            else -> false
        }
    }

    override fun onDestroyView() {
        // Clearing both targets before the view goes away makes later errors or alerts from the
        // view model fall through the safe calls instead of touching a destroyed view.
        viewModel.pinErrorTarget = null
        viewModel.alertTarget = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers this view's dialog and snackbar methods as targets for the forwarding handlers
        // built in the factory.
        viewModel.pinErrorTarget = PinErrorHandler(::handleWrongPinEnteredError)
        viewModel.alertTarget = AlertHandler(::showAlert)

        // The toolbar's navigation action steps back through the flow states instead of leaving
        // the screen; the observer below can later replace or clear that listener.
        setupFragmentWithMenuProvider(
            navigationAction = {
                viewModel.didTapBack()
            },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = this
        )

        // Records in preferences that the set-PIN screen was shown, on every view creation.
        Injector.get().prefs().edit().hasViewedSetAPinScreen().put(true).apply()

        // The throttle keeps rapid taps from starting several handleAction coroutines.
        binding.actionButton.setOnClickListenerWithThrottle {
            handleAction()
        }

        // Submits from the keyboard on Enter key-down (IME_NULL) or on the Done, Next or Send
        // actions, but only when exactly 4 characters are entered, matching the rule that enables
        // the action button.
        binding.pin.setOnEditorActionListener { view, actionId, event ->
            if (
                ((actionId == EditorInfo.IME_NULL  && event?.action == KeyEvent.ACTION_DOWN)
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_SEND)
                && view.text.toString().length == 4
            ) {
                handleAction()
            }

            // Returning false leaves the editor action unconsumed, so the default keyboard
            // handling still runs.
            return@setOnEditorActionListener false
        }

        binding.pin.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every edit, including the setText done by the observer, pushes the text into the
                // view model and rebuilds the state, which re-renders the button enablement.
                viewModel.updatePin(s?.toString())
            }
        })

        // The secondary button is shown only in Intro and dismisses the flow with a decline event.
        binding.secondaryActionButton.setOnClickListenerWithThrottle {
            viewModel.handleSecondaryAction()
        }

        // Applies each configuration in full; a null value is skipped.
        viewModel.viewConfiguration.observe(viewLifecycleOwner) { viewConfiguration ->
            viewConfiguration ?: return@observe

            binding.title.text = viewConfiguration.getTitleString(requireContext())
            binding.content.text = viewConfiguration.getContentString(requireContext())
            binding.content.setTextColor(MaterialColors.getColor(binding.content, viewConfiguration.contentColorAttr))

            binding.actionButton.text = getString(viewConfiguration.actionTextResId)
            binding.actionButton.isEnabled = viewConfiguration.enableAction
            // With enableAction false the alpha is 0.4, so the disabled button looks dimmed.
            binding.actionButton.alpha = viewConfiguration.actionButtonAlpha()

            binding.secondaryActionButton.visibility = viewConfiguration.secondaryActionVisibility()

            if (viewConfiguration.pinVisibility() == View.VISIBLE) {
                with(binding.pin) {
                    // Only a non-null defaultPin overwrites the field. updatePin always builds
                    // states with defaultPin null, so the setText here triggers one more update
                    // that does not call setText again. For example, moving to confirmation with
                    // defaultPin "" clears the field, updatePin("") follows, and the field is left
                    // alone after that.
                    viewConfiguration.defaultPin?.let { setText(it) }

                    this.visibility = View.VISIBLE
                    // Puts the cursor at the end of any restored text, and opens the keyboard only
                    // when the field is not already focused.
                    this.setSelection(this.text.toString().length)

                    if (!this.isFocused) {
                        focusAndShowKeyboard()
                    }
                }
            } else {
                // Intro has no PIN field, so the keyboard is closed and the field removed from the
                // layout.
                UIUtilities.hideKeyboard(requireActivity())
                binding.pin.visibility = View.GONE
            }

            // The back arrow goes to didTapBack only when the configuration allows it; otherwise
            // the listener is removed. PIN entry allows it only in the regular flow.
            if (viewConfiguration.showBackButton) {
                binding.toolbar.toolbar.setNavigationOnClickListener { viewModel.didTapBack() }
            } else {
                binding.toolbar.toolbar.setNavigationOnClickListener(null)
            }
        }
    }

    /**
     * Runs the view model's suspending action in the fragment's lifecycle scope. It passes a
     * loading wrapper built for the PIN layout with the loading text, which the view model hands
     * on to the submit step.
     */
    private fun handleAction() {
        lifecycleScope.launch {
            viewModel.handleAction(
                requireContext(),
                withLoading = LoadingView.loadingViewBlock(viewLifecycleOwner, binding.setPinLayout, getString(R.string.loading))
            )
        }
    }

    /**
     * Shows a dialog with the given title and message; onOk runs only when the OK button is
     * pressed.
     */
    private fun handleWrongPinEnteredError(title: String, message: String?, onOk: () -> Unit) {
        MaterialDialog(requireContext()).show {
            title(text = title)
            message(text = message)
            positiveButton(R.string.ok) {
                onOk()
            }
        }
    }

    /**
     * The keyboard is hidden first, then a long snackbar is shown on the PIN layout.
     */
    private fun showAlert(message: String) {
        UIUtilities.hideKeyboard(requireActivity())
        Snackbar.make(requireContext(), binding.setPinLayout, message, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Single-method interfaces, so the fragment can pass method references and the factory can
     * pass forwarding lambdas.
     */
    fun interface AlertHandler {
        fun showAlert(message: String)
    }

    fun interface PinErrorHandler {
        fun handlePinError(title: String, message: String?, onOk: () -> Unit)
    }

    /**
     * The SavedStateHandle and both handlers come from the fragment through the assisted factory;
     * the API, data manager and tracking come from injection.
     */
    class ZenrilorWalletCardPinViewModel @AssistedInject constructor(
        @Assisted handle: SavedStateHandle,
        @Assisted internal val pinErrorHandler: PinErrorHandler,
        @Assisted internal val alertHandler: AlertHandler,
        internal val enrollmentApi: EnrollmentApi,
        internal val dataManager: DataManager,
        private val eventTracking: EventTracking
    ) : ViewModel() {

        /**
         * Set while a view exists and cleared in onDestroyView; the constructor handlers forward
         * to these.
         */
        var pinErrorTarget: PinErrorHandler? = null
        var alertTarget: AlertHandler? = null

        /**
         * Any close request on the navigation handle goes through didTapToDismiss, so it logs a
         * dismiss event before closing.
         */
        internal val navigation by navigationHandle<ZenrilorWalletCardSetPinNavigationKey> {
            onCloseRequested {
                didTapToDismiss()
            }
        }

        // region Types
        @AssistedFactory
        interface Factory {
            /**
             * Takes the values that only the fragment can supply at creation time.
             */
            fun create(
                handle: SavedStateHandle,
                pinErrorHandler: PinErrorHandler,
                alertHandler: AlertHandler
            ): ZenrilorWalletCardPinViewModel
        }

        /**
         * A render-ready description of a state; the private flags and resource ids are turned
         * into strings and visibility values by the methods below.
         */
        @Parcelize
        data class ViewConfiguration(
            @StringRes private val titleResId: Int,
            @StringRes private val contentResId: Int,
            private val showPin: Boolean,
            private val showSecondaryAction: Boolean,
            @StringRes val actionTextResId: Int,
            @AttrRes val contentColorAttr: Int,
            val defaultPin: String? = null,
            val showBackButton: Boolean,
            val enableAction: Boolean
        ) : Parcelable {
            fun actionButtonAlpha() = if (enableAction) 1f else 0.4f

            fun getContentString(context: Context): String {
                return context.getString(contentResId)
            }

            fun getTitleString(context: Context): String {
                return context.getString(titleResId)
            }

            /**
             * Returns GONE rather than INVISIBLE, so a hidden field takes no layout space.
             */
            fun pinVisibility(): Int {
                return if (showPin) View.VISIBLE else View.GONE
            }

            fun secondaryActionVisibility(): Int {
                return if (showSecondaryAction) View.VISIBLE else View.GONE
            }
        }

        // endregion

        // Properties
        private val viewState by handle.liveData<ViewState>(
            initialValue = if (isRegularSetPinFlow())
                ViewState.Intro
            else
                ViewState.PinEntry()
        )

        // Stored state (not part of the ViewState)
        private var initialPin by handle.propertyStringOrNull(null)

        /**
         * Equal states are filtered out before mapping, so repeating the same state does not
         * re-render. The pin only enables the action when it has exactly 4 characters, so "123"
         * gives enableAction false and "1234" gives true; a null pin gives false.
         */
        val viewConfiguration: LiveData<ViewConfiguration> = viewState.distinctUntilChanged().map {
            when (it) {
                is ViewState.Intro -> ViewConfiguration(
                    titleResId = R.string.set_card_pin_intro_screen_title,
                    contentResId = R.string.set_card_pin_intro_screen_text,
                    showPin = false,
                    showSecondaryAction = true,
                    actionTextResId = R.string.set_pin,
                    contentColorAttr = R.attr.colorOnBackground,
                    showBackButton = false,
                    enableAction = true
                )

                is ViewState.PinEntry -> ViewConfiguration(
                    titleResId = R.string.set_card_pin_screen_title,
                    contentResId = R.string.set_card_pin_screen_text,
                    showPin = true,
                    showSecondaryAction = false,
                    actionTextResId = R.string.next,
                    contentColorAttr = R.attr.textColorPrimaryFaded,
                    defaultPin = it.defaultPin,
                    showBackButton = isRegularSetPinFlow(),
                    enableAction = it.pin?.let { pin -> pin.length == 4 } ?: false
                )

                is ViewState.PinConfirmation -> ViewConfiguration(
                    titleResId = R.string.confirm_card_pin_screen_title,
                    contentResId = R.string.confirm_card_pin_screen_text,
                    showPin = true,
                    showSecondaryAction = false,
                    actionTextResId = R.string.done,
                    contentColorAttr = R.attr.textColorPrimaryFaded,
                    defaultPin = it.defaultPin,
                    showBackButton = true,
                    enableAction = it.pin?.let { pin -> pin.length == 4 } ?: false
                )
            }
        }

        /**
         * Steps one state back and does nothing in Intro or when there is no state.
         */
        fun didTapBack() {
            when (viewState.value) {
                is ViewState.PinConfirmation -> {
                    logEvent("Cards: set pin back tapped")
                    // Going back from confirmation refills the entry field with the first PIN,
                    // taken from initialPin.
                    updateViewState(ViewState.PinEntry(defaultPin = initialPin))
                }

                is ViewState.PinEntry -> {
                    logEvent("Cards: set pin back tapped")
                    // Going back to Intro discards the first PIN, so the next entry starts empty.
                    initialPin = null
                    updateViewState(ViewState.Intro)
                }

                else -> {}
            }
        }

        /**
         * An explicit event name wins; otherwise the name depends on the current state.
         */
        fun didTapToDismiss(dismissEvent: String? = null) {
            // default dismiss events
            logEvent(dismissEvent ?: getDefaultDismissEvent())
            navigation.close()
        }

        /**
         * Advances the flow by one step, or submits the PIN from the confirmation state. The event
         * is logged before the state changes, so its fromScreen names the screen where the tap
         * happened.
         */
        suspend fun handleAction(
            context: Context,
            withLoading: suspend (suspend () -> EnrollmentApi.ApiResponse) -> EnrollmentApi.ApiResponse
        ) {
            when (val viewState = viewState.value) {
                ViewState.Intro -> {
                    // Intro state is only present for the regular set pin flow, not the onboarding flow
                    logEvent("Cards: set pin continue tapped")
                    // The empty defaultPin makes the observer clear the field when entry opens.
                    updateViewState(ViewState.PinEntry(defaultPin = ""))
                }

                is ViewState.PinEntry -> {
                    logEvent("Cards: set pin continue tapped")
                    // Saves the entered PIN for the comparison in confirmation; the field is then
                    // cleared for re-entry.
                    initialPin = viewState.pin!!
                    updateViewState(ViewState.PinConfirmation(defaultPin = ""))
                }

                is ViewState.PinConfirmation -> {
                    logEvent("Cards: confirm pin done tapped")
                    val pin = viewState.pin!!
                    // Only an exact string match is submitted; any difference shows the wrong-PIN
                    // dialog and keeps the confirmation state.
                    if (pin == initialPin) {
                        encryptAndSubmitPin(
                            context = context,
                            pin = pin,
                            withLoading = withLoading
                        )
                    } else {
                        // Goes through the forwarding handler, so the dialog appears only while a
                        // view has registered a target; the dismiss event is logged when OK is
                        // tapped.
                        pinErrorHandler.handlePinError(
                            context.getString(R.string.wrong_pin_error_title),
                            context.getString(R.string.wrong_pin_error_text)
                        ) {
                            logEvent("Cards: confirm pin error dismissed")
                        }
                    }
                }

                null -> {}
            }
        }

        /**
         * Logs the decline event instead of the default dismiss event, then closes.
         */
        fun handleSecondaryAction() {
            didTapToDismiss("Cards: set pin decline tapped")
        }

        /**
         * Rebuilds the current state with the new text and a null defaultPin; in Intro or with no
         * state, input is ignored.
         */
        fun updatePin(pin: String?) {
            when (viewState.value) {
                is ViewState.PinEntry -> {
                    updateViewState(ViewState.PinEntry(pin = pin))
                }

                is ViewState.PinConfirmation -> {
                    updateViewState(ViewState.PinConfirmation(pin = pin))
                }

                else -> {}
            }
        }

        // Private
        private suspend fun encryptAndSubmitPin(
            context: Context,
            pin: String,
            withLoading: suspend (suspend () -> EnrollmentApi.ApiResponse) -> EnrollmentApi.ApiResponse
        ) {
            // Gives the helper a PinEncryptionListener that holds this model, the context and the
            // loading wrapper, then asks the helper for pin blocks for the confirmed PIN.
            LithicEncryptionHelper(
                PinEncryptionListener(
                    model = this,
                    context = context,
                    withLoading = withLoading,
                )
            ).generatePinBlocksForPin(pin = pin)
        }

        /**
         * Intro and entry count as "set pin dismissed"; confirmation, and a missing state, count
         * as "confirm pin dismissed".
         */
        private fun getDefaultDismissEvent(): String {
            return when (viewState.value) {
                is ViewState.PinEntry, ViewState.Intro -> "Cards: set pin dismissed"
                else -> "Cards: confirm pin dismissed"
            }
        }

        /**
         * Screen name attached to each event. Entry and confirmation get an "_onboarding" suffix
         * outside the regular mode; a missing state falls to the confirm names.
         */
        private fun getFromScreen(): String {
            return when (viewState.value) {
                is ViewState.PinEntry -> {
                    if (isRegularSetPinFlow())
                        "card_set_pin"
                    else
                        "card_set_pin_onboarding"
                }

                ViewState.Intro -> "card_set_pin_info"
                else -> {
                    if (isRegularSetPinFlow())
                        "card_confirm_pin"
                    else
                        "card_confirm_pin_onboarding"
                }
            }
        }

        /**
         * Read from the navigation key's mode, which decides the starting state, whether entry
         * shows a back arrow, and which screen names are used.
         */
        private fun isRegularSetPinFlow(): Boolean {
            return navigation.key.mode == SetPinMode.REGULAR
        }

        /**
         * fromScreen is computed when the event is logged, from whatever state value is current at
         * that moment; the optional callback can then add more fields.
         */
        private fun logEvent(event: String, callback: (TrackingEvent.() -> Unit)? = null) {
            eventTracking.logEvent(TrackingEvent(event)) {
                fromScreen = getFromScreen()
                callback?.invoke(this)
            }
        }

        private fun updateViewState(newState: ViewState) {
            // postValue hands the state to the main thread later, so viewState.value read right
            // after this call still returns the previous state until the update is delivered.
            viewState.postValue(newState)
        }
    }

    /**
     * Parcelable, so states can be stored in the SavedStateHandle.
     */
    sealed class ViewState : Parcelable {

        @Parcelize
        object Intro : ViewState()

        /**
         * pin is the text currently typed; defaultPin, when not null, is text the observer writes
         * into the field once.
         */
        @Parcelize
        data class PinEntry(val pin: String? = null, val defaultPin: String? = null) : ViewState()

        @Parcelize
        data class PinConfirmation(val pin: String? = null, val defaultPin: String? = null) : ViewState()
    }
}
