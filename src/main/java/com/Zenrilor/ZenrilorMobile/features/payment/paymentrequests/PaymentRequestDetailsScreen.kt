/*
 * Shows one payment request as a navigation destination. The request comes from the navigation
 * key, is turned into a details view configuration with the data manager, and is drawn in Compose
 * inside a ComposeView: an icon, status and amount, an optional relationship chip, a description
 * and one action button. Dependencies are injected in onCreate, before onCreateView builds the
 * content that uses them. The button acts on the request's action type: it cancels with a loading
 * overlay, starts a new request whose result can close this screen, or opens group balances. Each
 * tap logs a tracking event tagged with this screen and the payer and recipient ids.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Chip
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.GroupBalancesNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentRequestDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import com.Zenrilor.ZenrilorMobile.features.shared.RequestPaymentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.compose.body2
import com.Zenrilor.ZenrilorMobile.features.shared.compose.button
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor
import com.Zenrilor.ZenrilorMobile.features.shared.compose.headline5
import com.Zenrilor.ZenrilorMobile.features.shared.compose.headline6
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.pushOrPresent
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.setPlaceholderImageVector
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.push
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.result.registerForNavigationResult
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Registered as the target for PaymentRequestDetailsNavigationKey, so navigating with that key
 * opens this fragment and gives the key to the navigation handle below.
 */
@NavigationDestination(PaymentRequestDetailsNavigationKey::class)
class PaymentRequestDetailsScreen : BaseNavigationFragment() {

    /**
     * The lateinit fields are set by Injector in onCreate, so reading any of them before then
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    @Inject
    lateinit var cancelPaymentRequestCommand: CancelPaymentRequestCommand

    /**
     * Handle typed to this screen's key, used both to read the request and to push, present or
     * close screens.
     */
    private val navigation: TypedNavigationHandle<PaymentRequestDetailsNavigationKey> by navigationHandle()

    /**
     * Read from the navigation key on every access and not cached, so every use sees the request
     * the screen was opened with.
     */
    private val paymentRequest: PaymentRequest
        get() = navigation.key.request

    /**
     * Called when the request-payment flow pushed through this handle returns a result. Only a
     * completed payment shows the confirmation snackbar and closes this screen; otherwise the
     * details stay open.
     */
    private val paymentResult by registerForNavigationResult<PaymentResultData> {
        if (it.paymentCompleted) {
            UIUtilities.showSnackBarAlert(
                requireActivity().findViewById(R.id.rootCoordinatorLayout),
                getString(R.string.checkmark_requested)
            )
            navigation.close()
        }
    }

    /**
     * Runs the caller's block first and then sets fromScreen, payerId and recipientId, so those
     * three fields always win over anything the block set. The payer is the requestee and the
     * recipient is the requester.
     */
    private fun logEvent(event: String, block: (TrackingEvent.() -> Unit)? = null) {
        eventTracking.logEvent(TrackingEvent(event)) {
            block?.invoke(this)
            fromScreen = "payment_request_details"
            payerId = paymentRequest.requesteeId
            recipientId = paymentRequest.requesterId
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs after super.onCreate and before onCreateView, which is where the injected
        // data manager and command are first used.
        Injector.get().inject(this)
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun ScreenContent(view: PaymentRequest.DetailsScreenViewConfiguration, values: PaddingValues) {
        // Remembered across recompositions. The cancel coroutine changes it, and that recomposes
        // the LoadingOverlay to show or hide the spinner.
        var showLoading by remember { mutableStateOf(false) }
        LoadingOverlay(showLoading) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(getColor(attr = R.attr.colorBackground)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(24.dp))
                Image(
                    painter = painterResource(id = view.iconResId),
                    contentDescription = "",
                    modifier = Modifier.size(57.dp)
                )
                Spacer(Modifier.height(16.dp))
                Text(
                    text = stringResource(id = view.statusTextResId),
                    color = getColor(attr = R.attr.colorOnBackground),
                    style = headline6
                )
                Text(
                    text = view.actualAmountText,
                    color = getColor(attr = R.attr.colorOnBackground),
                    style = headline5
                )
                Spacer(Modifier.height(16.dp))
                // The chip and the 24dp gap after it appear only when the configuration has
                // relationship data; without it the description follows the amount after the 16dp
                // spacer.
                view.relationshipData?.let { data ->
                    val borderStroke = BorderStroke(
                        ChipDefaults.OutlinedBorderSize,
                        getColor(attr = R.attr.colorSecondaryBackground)
                    )
                    val colors = ChipDefaults.chipColors(
                        backgroundColor = getColor(attr = R.attr.colorBackground),
                        contentColor = getColor(attr = R.attr.colorOnBackground)
                    )
                    Chip(
                        onClick = {
                            data.navigationKey?.let {
                                logEvent("Nav: relationship chip tapped")
                                navigation.push(it)
                            }
                        },
                        shape = MaterialTheme.shapes.small.copy(
                            CornerSize(data.relationshipAvatar.cornerShapePercent)
                        ),
                        border = borderStroke,
                        colors = colors,
                        leadingIcon = {
                            val builder = RoundingParams.fromCornersRadius(16f)
                            builder.setRoundAsCircle(data.relationshipAvatar.roundAsCircle)
                            AndroidView(
                                factory = { context ->
                                    SimpleDraweeView(context).apply {
                                        // This runs only inside the AndroidView factory, which
                                        // creates the view once, so the URI, placeholder and
                                        // rounding are applied only when the view is created.
                                        setImageURI(data.relationshipAvatar.uri)
                                        setPlaceholderImageVector(
                                            drawable = ContextCompat.getDrawable(context, R.drawable.contact_icon)
                                        )
                                        hierarchy.roundingParams = builder
                                        scaleType = ImageView.ScaleType.CENTER_CROP
                                    }
                                },
                                modifier = Modifier.size(24.dp)
                            )
                        }
                    ) {
                        Text(data.relationshipName)
                    }
                    Spacer(Modifier.height(24.dp))
                }
                // Shows an empty string when the configuration has no description resource or when
                // resolving it against the context gives null.
                Text(
                    text = view.statusDescriptionTextRes?.resolve(requireContext())?.toString() ?: "",
                    color = getColor(attr = R.attr.colorOnBackgroundSecondary),
                    style = body2
                )
                Spacer(Modifier.height(56.dp))
                // The colour attributes come from the action data, so the cancel, new-request and
                // balances actions can each style the button differently.
                val colors = ButtonDefaults.buttonColors(
                    backgroundColor = getColor(attr = view.actionData.bgColorResId),
                    contentColor = getColor(attr = view.actionData.textColorResId)
                )
                val shape = RoundedCornerShape(24.dp)
                Button(
                    onClick = {
                        view.actionData.let {
                            // Each branch logs its own event with the configuration's
                            // actionEventStatus before it navigates.
                            when (it) {
                                is PaymentRequest.RequestAction.Cancel -> {
                                    logEvent("Request: cancel request tapped") {
                                        status = view.actionEventStatus
                                    }
                                    // Launched in the fragment's lifecycleScope, so the call is
                                    // cancelled if the fragment is destroyed. The loading flag
                                    // brackets the suspending command, and its result chooses the
                                    // next step: a non-null destination is pushed or presented;
                                    // null means a plain cancel, so a confirmation is shown and
                                    // the screen closes.
                                    lifecycleScope.launch {
                                        showLoading = true
                                        val destination = cancelPaymentRequestCommand(paymentRequest.id)
                                        showLoading = false
                                        if (destination != null) {
                                            navigation.pushOrPresent(destination)
                                        } else {
                                            UIUtilities.showSnackBarAlert(
                                                requireActivity().findViewById(R.id.rootCoordinatorLayout),
                                                getString(R.string.checkmark_canceled)
                                            )
                                            navigation.close()
                                        }
                                    }
                                }

                                is PaymentRequest.RequestAction.SendNewRequest ->
                            {
                                logEvent("Request: send new request tapped") {
                                    status = view.actionEventStatus
                                }
                                // Builds the new request's amount from this request with the data
                                // manager and keeps the same payment service. The first key
                                // argument is a fresh random UUID on each tap.
                                val paymentValue = paymentRequest.toPaymentValue(dataManager)
                                val paymentServiceKey = paymentRequest.paymentServiceKey
                                // Pushed through paymentResult instead of the plain handle, so the
                                // flow's result comes back to the callback above and can close
                                // this screen.
                                paymentResult.push(
                                    RequestPaymentNavigationKey(
                                        UUID.randomUUID().toString(),
                                        paymentValue,
                                        paymentServiceKey,
                                    )
                                )
                            }

                            else ->
                            {
                                // Covers every action other than cancel or a new request, and
                                // opens the group balances screen.
                                logEvent("Request: view current balances tapped") {
                                    status = view.actionEventStatus
                                }
                                // A request with no group id opens balances with group id 0.
                                navigation.push(GroupBalancesNavigationKey(groupId = paymentRequest.groupId ?: 0))
                            }
                        }
                    }
                },
                shape = shape,
                colors = colors
                ) {
                    Text(text = stringResource(id = view.actionData.textResId), style = button)
                }
            }
        }
    }

    @Composable
    private fun TopBarNavigation(onBack: () -> Unit) {
        // The Scaffold gives the top bar and passes its inner padding values on to ScreenContent.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {
                        TopBarTitle()
                    },
                    navigationIcon = {
                        IconButton(onClick = onBack) {
                            BackNavigationIcon()
                        }
                    },
                    backgroundColor = getColor(attr = R.attr.colorBackground),
                    elevation = 0.dp
                )
            }
        ) {
            // The view configuration is rebuilt from the request and the data manager each time
            // this content lambda recomposes.
            ScreenContent(paymentRequest.toDetailsScreenViewConfiguration(dataManager), it)
        }
    }

    @Composable
    private fun TopBarTitle() {
        // The title uses the theme's titleTextColor attribute, not the background colours used by
        // the rest of the screen.
        Text(text = stringResource(id = R.string.request), style = headline6, color = getColor(attr = R.attr.titleTextColor))
    }

    @Composable
    private fun BackNavigationIcon() {
        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = stringResource(id = R.string.screen_back_label))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, which ties the
            // Compose content to the fragment's view rather than to the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MaterialTheme {
                    // The safeDrawing insets padding keeps the top bar and content out of the
                    // system bars and cutouts.
                    Surface(
                        modifier = Modifier
                            .fillMaxSize()
                            .windowInsetsPadding(WindowInsets.safeDrawing),
                        color = getColor(attr = R.attr.colorBackground)
                    ) {
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The back icon closes this destination through the navigation handle.
                            TopBarNavigation { navigation.close() }
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from a pushed screen, so the bottom bar and FAB
        // are hidden again and the status bar theme is applied again each time this screen is
        // shown.
        updateShowBottomBar(false)
        updateShowFab(false)
        updateStatusBarTheme()
    }

    // Shows the content with a translucent progress overlay on top while loading.
    @Composable
    fun LoadingOverlay(isLoading: Boolean, content: @Composable () -> Unit) {
        // Children are drawn in order, so the content comes first and the overlay box, when shown,
        // lies over it and fills the same area.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            content()
            if (isLoading) {
                // A 30% white layer that dims the content without hiding it, with the progress
                // indicator centred.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White.copy(alpha = 0.3f)),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        color = getColor(attr = R.attr.colorPrimaryDark)
                    )
                }
            }
        }
    }
}
