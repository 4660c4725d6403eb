/*
 * Runs a three-step expense flow inside one activity: reviewing scanned items, optionally choosing
 * how many people take part, then sharing the resulting link. Dependencies are injected in
 * onCreate before any composition. ScreenContent then collects the view model's state flows and
 * shows whichever screen currentScreen names, sliding it in from a side chosen by
 * isNavigatingForward. System back, close buttons and back arrows all go through
 * handleOnBackPressedAction. That method either steps back to item review or raises a
 * non-cancelable alert, and the alert's registered result handler decides whether the flow closes.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.core.view.WindowCompat
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.di.module.ActivityModule
import com.Zenrilor.ZenrilorMobile.features.shared.AlertResult
import com.Zenrilor.ZenrilorMobile.features.shared.AlertTitle
import com.Zenrilor.ZenrilorMobile.features.shared.LiveSplitsFlowNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ShowAlertNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.ColorModel
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.AppLinkUtils
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels
import javax.inject.Inject
import kotlinx.parcelize.Parcelize

@NavigationDestination(LiveSplitsFlowNavigationKey::class)
class LiveSplitsFlow : AppCompatActivity() {

    /**
     * The screens are Parcelable, so the current step can be written into a Bundle or parcel.
     */
    @Parcelize
    sealed class LiveSplitFlowScreen : Parcelable {
        data object ReviewItems : LiveSplitFlowScreen()
        data object Participants : LiveSplitFlowScreen()
        data object ShareLink : LiveSplitFlowScreen()
    }

    /**
     * These lateinit fields are filled by the inject call in onCreate, and reading any of them
     * before that call throws.
     */
    @Inject
    lateinit var viewModelFactory: LiveSplitsFlowViewModel.Factory

    @Inject
    lateinit var fileManager: ZenrilorFileManager

    @Inject
    lateinit var jobManager: BackgroundJobManager

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var currentUserMetadata: CurrentUserMetadata

    private val navigation by navigationHandle<LiveSplitsFlowNavigationKey>()
    /**
     * The view model is created lazily through the injected factory and receives the file manager.
     * It must therefore first be accessed after injection, which happens because only
     * ScreenContent touches it and setContent runs after inject.
     */
    private val viewModel: LiveSplitsFlowViewModel by enroViewModels {
        createWithFactory { handle ->
            viewModelFactory.create(handle, fileManager)
        }
    }

    /**
     * This handles the discard alert shown from item review, which puts discard on the negative
     * button. Ok leaves the user on the review screen. Cancel closes the whole flow through the
     * navigation handle.
     */
    private val closeReceiptReviewAlertResult = registerForNavigationResult<AlertResult> { result ->
        when (result) {
            AlertResult.Ok -> {}
            AlertResult.Cancel -> navigation.close()
        }
    }

    /**
     * This handles the exit alert from the share-link screen. It behaves like the review alert but
     * is registered on its own, so each alert's result reaches its own handler.
     */
    private val closeShareLinkScreenAlertResult = registerForNavigationResult<AlertResult> { result ->
        when (result) {
            AlertResult.Ok -> {}
            AlertResult.Cancel -> navigation.close()
        }
    }

    /**
     * This handles the upgrade alert raised for an unrecognized app link. Both outcomes end the
     * flow. Cancel, the green store button, first opens the app's store page and then closes.
     */
    private val shareLinkErrorAlertResult = registerForNavigationResult<AlertResult> { result ->
        when (result) {
            AlertResult.Ok -> navigation.close()
            AlertResult.Cancel -> {
                UIUtilities.openZenrilorPageInGooglePlayStoreApp(this@LiveSplitsFlow)
                navigation.close()
            }
        }
    }

    /**
     * The screen is passed in explicitly because the close buttons name their own screen, while
     * BackHandler passes whatever screen is current at press time.
     */
    private fun handleOnBackPressedAction(currentScreen: LiveSplitFlowScreen) {
        when (currentScreen) {
            LiveSplitFlowScreen.Participants -> {
                // Going back from participants only changes the view model's screen state, with no
                // confirmation, since no work is lost.
                viewModel.navigateToReviewItems()
            }

            LiveSplitFlowScreen.ReviewItems -> {
                // The discard label is tinted with the theme's error colour to mark the
                // destructive choice. With cancelable set to false, the dialog can only end
                // through one of its two buttons.
                val discardText = TextModel.LocalResource(R.string.discard)
                    .withColor(ColorModel.AttrColor(R.attr.colorError))
                closeReceiptReviewAlertResult.present(
                    ShowAlertNavigationKey(
                        title = AlertTitle.Resource(R.string.discard_expense),
                        message = TextModel.LocalResource(R.string.discard_expense_msg),
                        positiveButtonTitle = TextModel.LocalResource(R.string.cancel_button),
                        negativeButtonTitle = discardText,
                        cancelable = false,
                    )
                )
            }

            LiveSplitFlowScreen.ShareLink -> {
                // Leaving the share-link screen also asks for confirmation, using the same
                // positive-cancel and red negative-button layout as the discard alert.
                val exitText = TextModel.LocalResource(R.string.exit)
                    .withColor(ColorModel.AttrColor(R.attr.colorError))
                closeShareLinkScreenAlertResult.present(
                    ShowAlertNavigationKey(
                        title = AlertTitle.Resource(R.string.close_share_link_screen_alert_title),
                        message = TextModel.LocalResource(R.string.close_share_link_screen_alert_msg),
                        positiveButtonTitle = TextModel.LocalResource(R.string.cancel_button),
                        negativeButtonTitle = exitText,
                        cancelable = false,
                    )
                )
            }
        }
    }

    @Composable
    fun ScreenContent() {
        // Each collectAsState call subscribes to one view model flow and triggers recomposition
        // when that flow emits.
        val uiState = viewModel.uiState.collectAsState()
        val isExpanded = viewModel.isExpanded.collectAsState()
        val hasUserDeletedItems = viewModel.hasUserDeletedItems.collectAsState()
        val expenseName = viewModel.expenseName.collectAsState()
        val currentScreen = viewModel.currentScreen.collectAsState()
        val isNavigatingForward = viewModel.isNavigatingForward.collectAsState()
        val isLoading = viewModel.isLoading.collectAsState()
        val isAddingSubtotalAdjustment = viewModel.isAddingAdjustment.collectAsState()

        val isDarkTheme = isSystemInDarkTheme()

        // SideEffect runs after every successful composition, so the status bar icons follow both
        // the screen and the system theme. For example, in a light theme on ReviewItems,
        // isDarkTheme is false, so light-status-bar mode is on and the icons are dark. ShareLink
        // always turns light mode off.
        SideEffect {
            WindowCompat.getInsetsController(
                window,
                window.decorView
            ).apply {
                isAppearanceLightStatusBars =
                    when (currentScreen.value) {
                        LiveSplitFlowScreen.ReviewItems,
                        LiveSplitFlowScreen.Participants -> !isDarkTheme
                        LiveSplitFlowScreen.ShareLink -> false
                    }
            }
        }

        // This intercepts the system back gesture so the flow never simply pops. The screen state
        // decides what back means.
        BackHandler {
            handleOnBackPressedAction(currentScreen.value)
        }

        // When moving forward, the entering screen starts one full width to the right (offset it)
        // and the leaving screen exits to minus one width. Going back mirrors this. On a 1080 px
        // wide screen, a forward step slides the new screen in from x = 1080 while the old one
        // leaves toward x = -1080, over 300 ms.
        AnimatedVisibility(
            visible = currentScreen.value == LiveSplitFlowScreen.ReviewItems,
            enter = slideInHorizontally(
                animationSpec = tween(durationMillis = 300),
                initialOffsetX = { if (isNavigatingForward.value) it else -it }
            ),
            exit = slideOutHorizontally(
                animationSpec = tween(durationMillis = 300),
                targetOffsetX = { if (isNavigatingForward.value) -it else it }
            )
        ) {
            LiveSplitsReviewItemsContent(
                uiState = uiState.value,
                isEmptyBackground = hasUserDeletedItems.value,
                showAddItem = isExpanded.value,
                isActionbarVisible = isAddingSubtotalAdjustment.value,
                title = expenseName.value,
                onClose = {
                    handleOnBackPressedAction(LiveSplitFlowScreen.ReviewItems)
                },
                onNext = {
                    if (viewModel.getFlowShouldShowParticipantsPrompt()) {
                        // When the prompt is needed, creating the scan is deferred to the
                        // participants screen's next button. Otherwise the scan is created
                        // straight from item review.
                        viewModel.navigateToParticipants()
                    } else {
                        viewModel.createLiveSplitScan()
                    }
                },
                onTitleChange = { expenseName ->
                    viewModel.userEnteredExpenseName = expenseName
                },
                onAction = { action ->
                    viewModel.handleItemizationAction(action)
                },
                formatCurrency = viewModel::formatCurrency,
                scanTheme = viewModel.theme
            )
        }

        AnimatedVisibility(
            visible = currentScreen.value == LiveSplitFlowScreen.Participants,
            enter = slideInHorizontally(
                animationSpec = tween(durationMillis = 300),
                initialOffsetX = { if (isNavigatingForward.value) it else -it }
            ),
            exit = slideOutHorizontally(
                animationSpec = tween(durationMillis = 300),
                targetOffsetX = { if (isNavigatingForward.value) -it else it }
            )
        ) {
            // The chosen count is assigned to the view model before createLiveSplitScan is called,
            // so it is in place when the scan is created.
            LiveSplitsNumberOfParticipantsScreenContent(
                isLoading = isLoading.value,
                numberOfParticipants = viewModel.participants,
                onBackClick = {
                    handleOnBackPressedAction(LiveSplitFlowScreen.Participants)
                },
                onNextClick = { participants ->
                    viewModel.participants = participants
                    viewModel.createLiveSplitScan()
                }
            )
        }

        AnimatedVisibility(
            visible = currentScreen.value == LiveSplitFlowScreen.ShareLink,
            enter = slideInHorizontally(
                animationSpec = tween(durationMillis = 300),
                initialOffsetX = { if (isNavigatingForward.value) it else -it }
            ),
            exit = slideOutHorizontally(
                animationSpec = tween(durationMillis = 300),
                targetOffsetX = { if (isNavigatingForward.value) -it else it }
            )
        ) {
            // Both press handlers below dereference liveSplitResult with !!. They therefore rely
            // on the result being set whenever this screen is visible.
            LiveSplitsLinkSharingScreenContent(
                uiState = uiState.value,
                displayedQrCodeUri = viewModel.downloadedQrCodeUri.toString(),
                onBackArrowPress = {
                    handleOnBackPressedAction(LiveSplitFlowScreen.ShareLink)
                },
                onOpenLinkPress = {
                    val apiResult = viewModel.liveSplitResult!!
                    val link = Uri.parse(apiResult.shareLink)
                    val appLinkData = AppLinkUtils.getAppLinkDataForAppLinkPath(link, this@LiveSplitsFlow)
                    val applinkAction = AppLinkUtils.getApplinkAction(
                        this@LiveSplitsFlow, appLinkData, currentUserMetadata.isUserLoggedIn
                    )

                    when (applinkAction) {
                        // An UPGRADE_ALERT action means the app cannot handle the link's path. The
                        // user is shown an error with a choice to open the store, and the result
                        // goes to shareLinkErrorAlertResult.
                        AppLinkUtils.ApplinkAction.UPGRADE_ALERT -> {
                            shareLinkErrorAlertResult.present(
                                ShowAlertNavigationKey(
                                    title = AlertTitle.Resource(R.string.fullpage_ad_unrecognized_applink_error_alert_title),
                                    message = TextModel.LocalResource(R.string.general_unknown_error),
                                    positiveButtonTitle = TextModel.LocalResource(R.string.ok),
                                    negativeButtonTitle = TextModel.LocalResource(R.string.fullpage_ad_unrecognized_applink_error_alert_open_google_play)
                                        .withColor(ColorModel.AttrColor(R.attr.textColorGreen)),
                                    cancelable = false,
                                )
                            )
                        }

                        else -> {
                            // Every other action is handed to AppLinkUtils with the parsed link
                            // data, the job manager and the current login state, matching the
                            // values used to choose the action.
                            AppLinkUtils.handleAppLinkData(
                                appLinkData, this@LiveSplitsFlow, jobManager, currentUserMetadata.isUserLoggedIn
                            )
                        }
                    }
                },
                onShareLinkPress = {
                    UIUtilities.showShareAppChooserDialogForGroupInviteLink(
                        this@LiveSplitsFlow,
                        eventTracking,
                        TrackingEvent("Share live split tapped"),
                        viewModel.liveSplitResult!!.shareLink
                    )
                },
            )
        }
    }

    /**
     * The order of steps here matters. Injection must come before setContent, because composing
     * ScreenContent creates the view model from the injected factory.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().newActivitySubcomponent(ActivityModule(this)).inject(this)

        // Edge-to-edge drawing puts content under the system bars, which is why ScreenContent sets
        // the status bar icon appearance itself.
        enableEdgeToEdge()

        setContent {
            ScreenContent()
        }
    }
}
