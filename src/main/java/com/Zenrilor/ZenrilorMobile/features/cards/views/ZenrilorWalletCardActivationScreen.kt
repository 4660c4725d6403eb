/*
 * Runs the card activation screen, where the user types the card's last four digits to activate a
 * wallet card. The view model keeps a ViewState in saved-state-backed LiveData and maps it to a
 * ViewConfiguration. The fragment renders that configuration and forwards text edits and taps back
 * to the view model. In the DataEntry state, handleAction calls the activation API behind a
 * loading view and turns the response into a dialog, an error state, a success state or an error
 * screen. In the other two states it dismisses instead. The wrong-digits dialog goes through a
 * target that the fragment sets when its view is created and clears when the view is destroyed,
 * because the view model outlives the view.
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
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.MenuProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.WalletCard
import com.Zenrilor.ZenrilorMobile.databinding.FragmentZenrilorWalletCardActivationScreenLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardActivationNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetPinNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveData
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.utils.focusAndShowKeyboard
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.color.MaterialColors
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
import dev.enro.core.present
import dev.enro.core.push
import dev.enro.viewmodel.enroViewModels
import dev.enro.viewmodel.navigationHandle
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

/**
 * Destination for ZenrilorWalletCardActivationNavigationKey; it also acts as its own MenuProvider
 * so it can supply the close action.
 */
@NavigationDestination(ZenrilorWalletCardActivationNavigationKey::class)
class ZenrilorWalletCardActivationScreen: BaseNavigationFragment(), MenuProvider {

    /**
     * Assigned in onCreateView; onCreateMenu and the observers read it, so they depend on the view
     * having been inflated first.
     */
    private lateinit var binding: FragmentZenrilorWalletCardActivationScreenLayoutBinding

    /**
     * Filled by Injector in onCreate; it must be set before viewModel is first read, because the
     * lazy factory below uses it.
     */
    @Inject
    lateinit var viewModelFactory: ZenrilorWalletCardActivationViewModel.Factory
    /**
     * The factory needs a LastFourErrorHandler before the view model exists. The lambda therefore
     * captures the lateinit local and only dereferences it when an error arrives, and by then
     * created has been assigned.
     */
    private val viewModel: ZenrilorWalletCardActivationViewModel by enroViewModels {
        createWithFactory { handle ->
            lateinit var created: ZenrilorWalletCardActivationViewModel
            created = viewModelFactory.create(handle) {
                    // Forwards to whatever target the current view registered; when the target is
                    // null, no dialog is shown and onOk never runs.
                    title, message, onOk -> created.lastFourErrorTarget?.handleWrongLastFourEnteredError(title, message, onOk)
            }
            created
        }
    }

    override fun onDestroyView() {
        // Drops the bound reference to this fragment's dialog method so the view model cannot show
        // a dialog through a destroyed view.
        viewModel.lastFourErrorTarget = null
        super.onDestroyView()
    }

    private fun handleAction() {
        // Runs in the fragment's lifecycleScope and passes a loading block tied to
        // viewLifecycleOwner; the view model runs its API call inside that block.
        lifecycleScope.launch {
            viewModel.handleAction(
                LoadingView.loadingViewBlock(viewLifecycleOwner, binding.activateCardLayout, getString(R.string.loading))
            )
        }
    }

    private fun handleWrongLastFourEnteredError(title: String, message: String?, onOk: () -> Unit) {
        // The positive button runs onOk, which the view model uses to log that the wrong-digits
        // alert was dismissed.
        MaterialDialog(requireContext()).show {
            title(text = title)
            message(text = message)
            positiveButton(R.string.ok) {
                onOk.invoke()
            }
        }
    }

    //region Fragment Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens here, before any view or view model access, so viewModelFactory is
        // ready when the lazy viewModel resolves.
        Injector.get().inject(this)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.close_menu, menu)
        // The icon colour is resolved against binding.root, so this needs the inflated view.
        menu.findItem(R.id.closeAction).icon = IconicsDrawable(requireContext()).apply {
            icon = GoogleMaterial.Icon.gmd_close
            colorInt =
                MaterialColors.getColor(binding.root, R.attr.colorOnBackground)
            sizeDp = 24
            paddingDp = 4
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentZenrilorWalletCardActivationScreenLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.closeAction) {
            // Same path as a close request from navigation: it logs a dismissal event chosen by
            // the current state and may open set-PIN before closing.
            viewModel.didTapToDismiss()
            return true
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFragmentWithMenuProvider(
            title = null,
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = this,
            navigationAction = null
        )
        // Re-registered on every view creation, so after the view is recreated the dialogs target
        // the new view instead of the old one.
        viewModel.lastFourErrorTarget = LastFourErrorHandler(::handleWrongLastFourEnteredError)

        binding.actionButton.setOnClickListenerWithThrottle {
            handleAction()
        }
        // && binds tighter than ||, so the ACTION_DOWN check applies only to IME_NULL (a hardware
        // enter key); Done, Next and Send qualify on their own.
        binding.lastFour.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_NULL && event?.action == KeyEvent.ACTION_DOWN ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_NEXT ||
                actionId == EditorInfo.IME_ACTION_SEND
            ) {
                // The keyboard path skips the action button, which may be disabled, so it repeats
                // the exactly-four-characters rule here.
                if (v.text.toString().length == 4) {
                    handleAction()
                }
            }
            // Returning false leaves the editor's default handling of the action in place.
            false
        }
        binding.lastFour.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke is forwarded; updateLastFour ignores unchanged values and any
                // state other than DataEntry.
                viewModel.updateLastFour(s?.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Each accepted keystroke posts a new DataEntry, so this runs on every edit; it must
        // tolerate being applied many times in a row.
        viewModel.viewConfiguration.observe(viewLifecycleOwner) { config ->
            config?.let {
                binding.headerImage.setImageResource(it.imageResId)
                binding.title.text = it.getTitleString(requireContext())
                binding.content.text = it.getContentString(requireContext())
                binding.content.setTextColor(MaterialColors.getColor(binding.content, it.contentColorAttr))
                binding.actionButton.text = getString(it.actionTextResId)
                binding.actionButton.isEnabled = it.enableAction
                binding.actionButton.alpha = it.actionButtonAlpha()
                if (it.lastFourVisibility() == View.VISIBLE) {
                    binding.lastFour.visibility = View.VISIBLE
                    // Only focuses when not already focused, so repeated configurations during
                    // typing don't keep re-requesting focus and reopening the keyboard.
                    if (!binding.lastFour.isFocused) {
                        binding.lastFour.focusAndShowKeyboard()
                    }
                } else {
                    // Error and Success hide the field, so the keyboard is closed first.
                    UIUtilities.hideKeyboard(requireActivity())
                    binding.lastFour.visibility = View.GONE
                }
            }
        }
    }

    //endregion

    //region ViewState

    /**
     * State of the view model.
     * Data Entry - The user has not yet entered their card's last four.
     * Error - There was an issue activating the card
     * Success - Activation success
     */
    sealed class ViewState : Parcelable {
        /**
         * Parcelize lets each state be stored in the SavedStateHandle. DataEntry with a null
         * lastFour is the initial state.
         */
        @Parcelize
        data class DataEntry(val lastFour: String? = null): ViewState()

        @Parcelize
        data class Error(val errorTitle: String, val errorMessage: String?): ViewState()

        /**
         * A single instance, so the == comparisons in cardActivated and the when branches match it
         * directly.
         */
        @Parcelize
        object Success : ViewState()
    }

    //endregion

    //region ViewModel

    fun interface LastFourErrorHandler {
        /**
         * The fragment adapts its private dialog method to this single-method interface through a
         * function reference.
         */
        fun handleWrongLastFourEnteredError(title: String, message: String?, onOk: () -> Unit)
    }

    /**
     * Assisted injection: the saved-state handle and error handler are supplied per screen through
     * Factory, and the API, data manager, tracking and feature flags come from the dependency
     * graph.
     */
    class ZenrilorWalletCardActivationViewModel @AssistedInject constructor(
        @Assisted handle: SavedStateHandle,
        @Assisted private val lastFourErrorHandler: LastFourErrorHandler,
        private val modernCoreApi: ModernCoreApi,
        private val dataManager: DataManager,
        private val eventTracking: EventTracking,
        private val featureAvailability: FeatureAvailability
    ): ViewModel() {

        /**
         * Set and cleared by the fragment; the constructor's lastFourErrorHandler forwards to it,
         * so the view model holds the fragment only while a view exists.
         */
        var lastFourErrorTarget: LastFourErrorHandler? = null

        // Title and content are given either as a string resource, which takes precedence, or as a literal string.
        @Parcelize
        data class ViewConfiguration(
            private val title: String? = null, @StringRes private val titleResId: Int? = null, @DrawableRes val imageResId: Int,
            private val content: String? = null, @StringRes private val contentResId: Int? = null, @AttrRes val contentColorAttr: Int,
            @StringRes val actionTextResId: Int,
            private val showLastFour: Boolean, val enableAction: Boolean
        ) : Parcelable {

            fun getTitleString(context: Context): String? {
                // If neither is set this returns null. Error states pass literal strings, while
                // DataEntry and Success pass resource ids.
                return titleResId?.let { context.getString(it) } ?: title
            }

            fun getContentString(context: Context): String? {
                return contentResId?.let { context.getString(it) } ?: content
            }

            /**
             * A disabled button is drawn at 40% opacity; for example, DataEntry("123") gives 0.4
             * and DataEntry("1234") gives 1.
             */
            fun actionButtonAlpha(): Float {
                return if (enableAction) {
                    1f
                } else {
                    .4f
                }
            }

            fun lastFourVisibility(): Int {
                return if (showLastFour) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }

        /**
         * Close requests from navigation, such as back, go through didTapToDismiss so that they
         * are logged and can lead to set-PIN.
         */
        private val navigation by navigationHandle<ZenrilorWalletCardActivationNavigationKey> {
            onCloseRequested {
                didTapToDismiss()
            }
        }

        /**
         * Backed by the SavedStateHandle with DataEntry() as the default, so the current state
         * survives process recreation.
         */
        private val viewState: MutableLiveData<ViewState> by handle.liveData(ViewState.DataEntry())
        val viewConfiguration: LiveData<ViewConfiguration> = viewState.map {
            when (it) {
                is ViewState.DataEntry -> {
                    ViewConfiguration(
                        imageResId = R.drawable.ic_activate_card_header_icon,
                        titleResId = R.string.activate_card_screen_title,
                        contentResId = R.string.activate_card_screen_text,
                        contentColorAttr = R.attr.colorOnBackground,
                        actionTextResId = R.string.next,
                        showLastFour = true,
                        enableAction = it.lastFour?.length == 4
                    )
                }
                is ViewState.Error -> {
                    ViewConfiguration(
                        title = it.errorTitle,
                        imageResId = R.drawable.ic_sw_card_green_large,
                        content = it.errorMessage,
                        contentColorAttr = R.attr.textColorPrimaryFaded,
                        actionTextResId = R.string.close,
                        showLastFour = false,
                        enableAction = true
                    )
                }
                is ViewState.Success -> {
                    // Success labels the button Continue only when the set-PIN flag is on; this
                    // matches didTapToDismiss, which pushes set-PIN under that same flag.
                    ViewConfiguration(
                        imageResId = R.drawable.ic_card_activated_icon,
                        titleResId = R.string.card_activated_screen_title,
                        contentResId = R.string.card_activated_screen_text,
                        contentColorAttr = R.attr.textColorPrimaryFaded,
                        actionTextResId = if (featureAvailability.isSimpleFeatureEnabled("wallet_cards_set_pin_physical_card_activation")) {
                            R.string.continue_button_text
                        } else {
                            R.string.close
                        },
                        showLastFour = false,
                        enableAction = true
                    )
                }
            }
        }

        private val cardActivated: Boolean
            get() {
                // Reads the current LiveData value, which can lag behind a value posted with
                // postValue that hasn't been dispatched yet.
                return viewState.value == ViewState.Success
            }

        private val defaultDismissEvent: String
            get() {
                // A null state or DataEntry falls to the last-four-digits event.
                return when (viewState.value) {
                    is ViewState.Error -> {
                        "Cards: activate error screen dismissed"
                    }
                    ViewState.Success -> {
                        "Cards: activate success dismissed"
                    }
                    else -> {
                        "Cards: last four digits dismissed"
                    }
                }
            }

        private val fromScreen: String
            get() {
                // Uses the same state split as defaultDismissEvent: a null state or DataEntry maps
                // to the digits-input screen.
                return when (viewState.value) {
                    is ViewState.Error -> {
                        "card_activation_error"
                    }
                    ViewState.Success -> {
                        "card_activation_success"
                    }
                    else -> {
                        "card_activation_digits_input"
                    }
                }
            }

        private fun logEvent(name: String, additionalProperties: (TrackingEvent.() -> Unit)? = null) {
            // The receiver is the TrackingEvent, so the view model's fromScreen is qualified
            // explicitly. Card id and status are added only if DataManager finds the card, and
            // caller-supplied properties are applied last so they can override them.
            eventTracking.logEvent(TrackingEvent(name)) {
                this.fromScreen = this@ZenrilorWalletCardActivationViewModel.fromScreen
                dataManager.getWalletCardById(navigation.key.walletCardId)?.let {
                    fundingSourceId = it.walletCardId
                    fundingSourceStatus = it.status
                }
                additionalProperties?.invoke(this)
            }
        }

        /**
         * postValue delivers later on the main thread, and several posts before delivery collapse
         * into the last one.
         */
        private fun updateViewState(newState: ViewState): Unit = viewState.postValue(newState)

        fun didTapToDismiss(dismissEvent: String? = null) {
            // Logged before navigating so that fromScreen and the default event reflect the state
            // the user dismissed from.
            logEvent(dismissEvent ?: defaultDismissEvent)
            // Set-PIN is pushed before this screen closes, and only after a successful activation
            // with the flag enabled.
            if (cardActivated && featureAvailability.isSimpleFeatureEnabled("wallet_cards_set_pin_physical_card_activation")) {
                navigation.push(ZenrilorWalletCardSetPinNavigationKey())
            }
            navigation.close()
        }

        /**
         * withLoading wraps the suspend API call; the fragment supplies a block that shows a
         * loading view while the call runs.
         */
        suspend fun handleAction(withLoading: suspend (action: suspend () -> ModernCoreApi.ApiResponse) -> ModernCoreApi.ApiResponse) {
            when (val s = viewState.value) {
                is ViewState.DataEntry -> {
                    logEvent("Cards: last four digits next tapped")
                    // A guard on the input: anything other than four characters presents a generic
                    // error without calling the API.
                    if (s.lastFour?.length != 4) {
                        navigation.present(ShowErrorNavigationKey())
                    } else {
                        when (
                            val apiResponse = withLoading {
                                modernCoreApi.activateZenrilorWalletCard(navigation.key.walletCardId, s.lastFour)
                            }
                        ) {
                            is ModernCoreApi.ApiResponse.Precondition -> {
                                // A Precondition response gets the same generic error screen.
                                navigation.present(ShowErrorNavigationKey())
                            }
                            is ModernCoreApi.ApiResponse.Failure -> {
                                // Status is compared as a string against the companion codes:
                                // "422" shows the dismissible alert and leaves the state in
                                // DataEntry so the user can retry, and "409" switches the screen
                                // to the Error state.
                                when (apiResponse.error.status) {
                                    ERROR_CODE_WRONG_LAST_FOUR_ENTERED -> {
                                        // Show an alert if the last four is incorrect.
                                        lastFourErrorHandler.handleWrongLastFourEnteredError(
                                            title = apiResponse.error.title,
                                            message = apiResponse.error.detail,
                                            onOk = {
                                                // on ok handler
                                                logEvent("Cards: wrong last four digits dismissed")
                                            }
                                        )
                                    }
                                    ERROR_CODE_STATUS_BASED_ERROR -> {
                                        // Show an error view.
                                        updateViewState(ViewState.Error(
                                            errorTitle = apiResponse.error.title,
                                            errorMessage = apiResponse.error.detail
                                        ))
                                    }
                                    else -> navigation.present(apiResponse.error.asErrorNavigationKey)
                                }
                            }
                            is ModernCoreApi.ApiResponse.Success -> {
                                (apiResponse.responseData["data"] as? WalletCard)?.let {
                                    // The card is saved before Success is posted, so later
                                    // logEvent calls read the updated status from DataManager.
                                    dataManager.saveWalletCard(it)
                                    updateViewState(ViewState.Success)
                                } ?: run {
                                    navigation.present(ShowErrorNavigationKey())
                                }
                            }
                        }
                    }
                }
                is ViewState.Error -> didTapToDismiss("Cards: activate error screen close tapped")
                ViewState.Success -> didTapToDismiss("Cards: activate success close tapped")
                // No state yet means nothing to do.
                null -> Unit
            }
        }

        fun updateLastFour(lastFour: String?) {
            when (val s = viewState.value) {
                is ViewState.DataEntry -> {
                    // Skipping identical values avoids posting a new state, and therefore
                    // re-rendering, when the text watcher reports the same text again.
                    if (s.lastFour != lastFour) {
                        updateViewState(ViewState.DataEntry(lastFour))
                    }
                }
                else -> {
                    // no update
                }
            }
        }

        @AssistedFactory
        interface Factory {
            /**
             * Used by the fragment's enroViewModels block; the handler it passes forwards to
             * lastFourErrorTarget.
             */
            fun create(handle: SavedStateHandle, lastFourErrorHandler: LastFourErrorHandler): ZenrilorWalletCardActivationViewModel
        }
    }

    //endregion

    companion object {
        /**
         * Failure status meaning the entered digits didn't match; it produces the dismissible
         * alert.
         */
        const val ERROR_CODE_WRONG_LAST_FOUR_ENTERED = "422"
        /**
         * Failure status that switches the screen to the Error state, using the server's title and
         * detail.
         */
        const val ERROR_CODE_STATUS_BASED_ERROR = "409"
    }
}
