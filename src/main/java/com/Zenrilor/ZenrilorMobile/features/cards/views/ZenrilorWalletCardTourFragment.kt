/*
 * Shows a configurable wallet-card explainer as one step of a data-collection wizard.
 * onViewCreated reads the explainer definition from the "wallet_cards" feature and builds a header
 * or bullet view for each content item in a stacked container. It then wires either a single
 * primary button or a primary and secondary pair, depending on whether a secondary title is
 * present. The primary button advances the wizard from the navigation key's screen, while the
 * secondary one only raises an exit request on the view model. onResume and onPause swap the
 * status bar color, and the analytics name and version also come from the explainer when it
 * exists.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.CardsExplainerScreenBulletContentItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.CardsExplainerScreenHeaderContentItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorWalletCardTourLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.cards.data.ExplainerScreenBulletContentItem
import com.Zenrilor.ZenrilorMobile.features.cards.data.ExplainerScreenHeaderContentItem
import com.Zenrilor.ZenrilorMobile.features.cards.data.ZenrilorWalletCardExplainerScreen
import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardBaseFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardTourNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.color.MaterialColors
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.navigationHandle

@NavigationDestination(ZenrilorWalletCardTourNavigationKey::class)
class ZenrilorWalletCardTourFragment  : DataCollectionWizardBaseFragment() {

    override val navigation: TypedNavigationHandle<ZenrilorWalletCardTourNavigationKey>
            by navigationHandle()

    private lateinit var binding: ZenrilorWalletCardTourLayoutBinding

    /**
     * Queried anew on every call rather than cached, so onViewCreated, fromScreen and
     * screenVersion each read the current feature data. Null means the feature carries no
     * explainer, in which case the views are left as the layout defines them.
     */
    private fun getExplainerScreen(): ZenrilorWalletCardExplainerScreen? =
        featureAvailability.getAdFeature("wallet_cards").walletCardExplainerScreen

    override val fragmentTag: String get() = "wallet_card_account_tour"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before any view callback, so injected members are ready by the time
        // onViewCreated uses them.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The inflater is cloned with the modal gradient theme wrapped around its context. As a
        // result, the layout and later MaterialColors lookups on binding.root resolve attributes
        // from that theme.
        binding =
            ZenrilorWalletCardTourLayoutBinding.inflate(
                inflater.cloneInContext(ContextThemeWrapper(inflater.context, R.style.Theme_Zenrilor_Modal_Gradient_StatusBar)),
                container,
                false,
            )
        return binding.root
    }

    /**
     * Sets the status bar back to the themed background color when the fragment stops being in
     * front. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for statusBarColor to take effect.
     */
    override fun onPause() {
        val window = requireActivity().window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = MaterialColors.getColor(binding.root, R.attr.colorBackground)
        super.onPause()
    }

    /**
     * Gives the status bar the gradient toolbar color while the fragment is visible. This relies
     * on binding, which onCreateView always initializes before onResume.
     */
    override fun onResume() {
        val window = requireActivity().window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor =
            MaterialColors.getColor(binding.root, R.attr.colorGradientModalToolbar)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dismisses any soft keyboard still open when this step appears.
        UIUtilities.hideKeyboard(requireActivity())

        val explainerScreen = getExplainerScreen()
        explainerScreen?.let {
            // Clear previously added content items before populating them again
            binding.contentItemsLayout.removeAllViews()

            // Create views for each content item on the screen
            it.contentItems.forEachIndexed { i, item ->
                if (item.type == "header") {
                    // The view is inflated with no parent and not attached, so its layout params
                    // are assigned explicitly below. Item types other than "header" and "bullet"
                    // are skipped silently. Each cast assumes the type string matches the item's
                    // subclass, and a mismatch throws ClassCastException.
                    val headerItemViewBinding =
                        CardsExplainerScreenHeaderContentItemLayoutBinding.inflate(
                            layoutInflater,
                            null,
                            false,
                        )

                    headerItemViewBinding.content.text =
                        (item as ExplainerScreenHeaderContentItem).content
                    // Only the very first item gets no top margin. For example, a header at index
                    // 0 gets 0 top and 24dp bottom, while a header at index 3 gets 20dp top and
                    // 24dp bottom.
                    val topMargin = if (i == 0) 0 else 20f.getDPValue(requireContext())
                    val bottomMargin = 24f.getDPValue(requireContext())
                    val layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                        )
                    layoutParams.setMargins(0, topMargin, 0, bottomMargin)
                    headerItemViewBinding.content.layoutParams = layoutParams
                    binding.contentItemsLayout.addView(headerItemViewBinding.root)
                } else if (item.type == "bullet") {
                    val bulletItemViewBinding =
                        CardsExplainerScreenBulletContentItemLayoutBinding.inflate(
                            layoutInflater,
                            null,
                            false,
                        )

                    val bulletItem = item as ExplainerScreenBulletContentItem
                    // The if expression picks the visibility and, as a side effect, loads the
                    // asset into the icon only when an asset exists.
                    bulletItemViewBinding.icon.visibility =
                        if (bulletItem.asset != null) {
                            bulletItemViewBinding.icon.setImageURI(
                                bulletItem.asset.getSourceForView(bulletItemViewBinding.icon),
                                null,
                            )
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    bulletItemViewBinding.content.text =
                        StyleUtils(requireContext()).builder(bulletItem.text, true).commit()
                    // Needed so that link spans produced by StyleUtils respond to taps.
                    bulletItemViewBinding.content.movementMethod = LinkMovementMethod.getInstance()

                    val bottomMargin = 20f.getDPValue(requireContext())
                    val layoutParams =
                        ConstraintLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                        )
                    layoutParams.setMargins(0, 0, 0, bottomMargin)
                    // This gives a 20dp gap below every bullet. The params are ConstraintLayout
                    // ones applied to the bullet's inner layout, not to the root added to the
                    // container.
                    bulletItemViewBinding.bulletItemLayout.layoutParams = layoutParams
                    binding.contentItemsLayout.addView(bulletItemViewBinding.root)
                }
            }

            // Update action buttons text, click events and visibility
            val secondaryTitle = explainerScreen.secondaryButtonTitle
            // A null, empty or whitespace-only secondary title selects the single-button layout.
            // In that case the disclosure goes into accountSetupTerms instead of terms, and the
            // overlay stays hidden.
            if (secondaryTitle.isNullOrBlank()) {
                binding.accountSetupTerms.text =
                    StyleUtils(requireContext()).builder(explainerScreen.disclosure, true)
                        .commit()
                binding.accountSetupTerms.movementMethod = LinkMovementMethod.getInstance()
                binding.actionButton.text = explainerScreen.buttonTitle
                // Throttled tap handler that logs the button title and then advances the wizard
                // from this step's screen.
                binding.actionButton.setOnClickListenerWithThrottle {
                    logEvent("Cards: primary button tapped") {
                        messageStatus = explainerScreen.buttonTitle
                    }
                    viewModel.navigateForwardFrom(screen)
                }

                binding.primaryActionButtonOnlyLayout.visibility = View.VISIBLE
                binding.primaryAndSecondaryActionButtonsLayout.visibility = View.GONE
                binding.overlayView.visibility = View.GONE
            } else {
                binding.terms.text =
                    StyleUtils(requireContext()).builder(explainerScreen.disclosure, true)
                        .commit()
                binding.terms.movementMethod = LinkMovementMethod.getInstance()
                binding.primaryActionButton.text = explainerScreen.buttonTitle
                binding.primaryActionButton.setOnClickListenerWithThrottle {
                    logEvent("Cards: primary button tapped") {
                        messageStatus = explainerScreen.buttonTitle
                    }
                    viewModel.navigateForwardFrom(screen)
                }
                binding.secondaryActionButton.text = explainerScreen.secondaryButtonTitle
                binding.secondaryActionButton.setOnClickListenerWithThrottle {
                    logEvent("Cards: secondary button tapped") {
                        messageStatus = explainerScreen.secondaryButtonTitle
                    }
                    // The secondary button does not navigate. It only sets the exit-requested flag
                    // on the view model.
                    viewModel.updateExitRequested(true)
                }

                binding.primaryActionButtonOnlyLayout.visibility = View.GONE
                binding.primaryAndSecondaryActionButtonsLayout.visibility = View.VISIBLE
                binding.overlayView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Analytics name for this step. For example, an explainer whose type is "intro" yields
     * "explainer_screen_intro". A missing explainer or a null type falls back to the navigation
     * key's fromScreen.
     */
    override val fromScreen: String get() {
        val explainerScreen = getExplainerScreen()
        val name = explainerScreen?.type ?: navigation.key.fromScreen
        return "explainer_screen_$name"
    }

    /**
     * Taken from the navigation key; both primary buttons pass it to navigateForwardFrom.
     */
    override val screen: Screen get() = navigation.key.screen

    /**
     * Always ready, since the step collects no input that needs checking.
     */
    override fun isReady(): Boolean = true

    /**
     * Null when no explainer is configured or when it carries no version.
     */
    override val screenVersion: String? get() = getExplainerScreen()?.screenVersion
}
