/*
 * A bottom sheet that lists the plans carried by its navigation key, attaches store product data
 * to them through a billing wrapper, and starts a purchase for the chosen plan. onViewCreated
 * builds the themed background, the purchase button, an optional show-all button and the
 * disclosure, then reloads products every time the view resumes and passes them to
 * handleProductPlans, which rebuilds the plan sections. The chosen plan lives in
 * selectedOfferedPlanData; updateSelectedOfferedPlan writes it, pushes it to every section and
 * runs selectedOfferedPlanHandler to enable the button. Purchase progress and results come back
 * through the PurchaseCallback methods, and every tracking event is sent through the parent
 * fragment.
 */
package com.Zenrilor.ZenrilorMobile.features.nativeads

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.FragmentNativeAdPurchaseModalLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.RainbowButtonBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.billing.BillingClientWrapper
import com.Zenrilor.ZenrilorMobile.features.billing.ProductPlan
import com.Zenrilor.ZenrilorMobile.features.shared.NativeAdPurchaseModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.color.MaterialColors
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// ---------------------------------------------------------------------
//
// Bottom sheet that lets the user pick and purchase one of the plans
// offered by a native ad.
//
// ---------------------------------------------------------------------

@NavigationDestination(NativeAdPurchaseModalNavigationKey::class)
class NativeAdPurchaseModalFragment : BottomSheetDialogFragment(),
    BillingClientWrapper.PurchaseCallback {

    /**
     * Filled by Injector in onCreate and used only in onViewCreated, where a new wrapper is
     * created for each view lifecycle.
     */
    @Inject
    lateinit var billingClientFactory: BillingClientWrapper.Factory

    /**
     * Assigned in onViewCreated, so reading it before the view exists throws because it is
     * lateinit.
     */
    internal lateinit var billingClientWrapper: BillingClientWrapper
    internal lateinit var binding: FragmentNativeAdPurchaseModalLayoutBinding
    /**
     * Assigned in either purchase-button branch of onViewCreated and only ever enables the button.
     * updateSelectedOfferedPlan calls it unconditionally, so no selection may happen before
     * onViewCreated has set it.
     */
    private lateinit var  selectedOfferedPlanHandler: (() -> Unit)
    private var loadingView: LoadingView? = null
    /**
     * Stays null until a plan is selected; while null, purchase taps do nothing. It lives on the
     * fragment, not the view, so it survives product reloads and view recreation.
     */
    private var selectedOfferedPlanData: OfferedPlan? = null
    /**
     * Set only when the key defines a show-all button and at least one section has hidden plans.
     */
    internal var showAllPlansButton: MaterialButton? = null

    private val navigation: TypedNavigationHandle<NativeAdPurchaseModalNavigationKey> by navigationHandle()
    /**
     * Rebuilt on each handleProductPlans run; it holds the sections whose data flags
     * hasHiddenPlans, and the show-all button expands them all.
     */
    internal val sectionsWithHiddenPlans = arrayListOf<NativeAdPlansSection>()
    internal val planSections = arrayListOf<NativeAdPlansSection>()

    /**
     * Read from the navigation key on every access, so the product data handleProductPlans writes
     * onto plans is written onto the key's plan objects.
     */
    internal val offeredPlanSections: ArrayList<OfferedPlanSection>
        get() {
            return navigation.key.offeredPlans
        }

    /**
     * Throws if there is no parent fragment or if the parent is not a NativeAdModalFragment.
     */
    internal val parent: NativeAdModalFragment
        get() {
            return requireParentFragment() as NativeAdModalFragment
        }

    /**
     * Flattens plan ids in section order and keeps duplicates; a section whose plans are null adds
     * nothing, e.g. sections [a, b], null, [c] give [a, b, c].
     */
    internal val planList: ArrayList<String>
        get() {
            val result = arrayListOf<String>()
            for (section in offeredPlanSections) {
                section.plans?.forEach {
                    result.add(it.plan)
                }
            }
            return result
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNativeAdPurchaseModalLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Logs on every dismissal of the sheet; it needs the parent fragment to still be reachable.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        parent.logEvent(TrackingEvent("Native ad: purchase modal dismissed"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no sections the sheet closes at once, and no button, billing wrapper or product
        // load is set up.
        if (offeredPlanSections.isEmpty()) {
            navigation.close()
            return
        }

        // Only "pro" gets the pro background; any other theme value gets the plain one.
        val backgroundId = if (navigation.key.theme == "pro") R.drawable.native_ad_purchase_bottom_sheet_pro_theme_bg else R.drawable.native_ad_purchase_bottom_sheet_plain_theme_bg
        binding.nativeAdPurchaseModalLayout.background = ContextCompat.getDrawable(requireContext(), backgroundId)

        // The dark tint applies only to the plain theme, so other non-pro themes keep the plain
        // background untinted in dark mode.
        if (navigation.key.theme == "plain" && isDarkModeEnabled()) {
            binding.nativeAdPurchaseModalLayout.backgroundTintList =
                ColorStateList.valueOf(resources.getColor(R.color.palette_purple_20, null))
        }

        // Starts in the loading state; the button click handlers ignore taps while planOptions is
        // GONE, which covers both loading and load failure.
        binding.productPlansLoadingView.visibility = View.VISIBLE
        binding.productPlansLoadingError.visibility = View.GONE
        binding.planOptions.visibility = View.GONE

        // The wrapper is bound to the view lifecycle, and this fragment is registered as its
        // purchase callback.
        billingClientWrapper = billingClientFactory.create(viewLifecycleOwner)
        billingClientWrapper.setPurchaseCallback(this)
        // The key's purchaseButton is cast to Button, which throws for any other type. The rainbow
        // style uses a prebuilt inflated view; other styles build a MaterialButton, and both get
        // the same click and enable logic.
        if ((navigation.key.purchaseButton as Button).getButtonStyle() == Button.ButtonStyle.RAINBOW) {
            val rainbowButtonBinding = RainbowButtonBinding.inflate(layoutInflater)
            val purchaseButton = rainbowButtonBinding.rainbowButton
            purchaseButton.text = (navigation.key.purchaseButton as Button).title

            // An 8dp top margin separates stacked buttons in buttonLayout.
            val spacing = 8f.getDPValue(requireContext())
            purchaseButton.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setMargins(0, spacing, 0, 0)
            }

            purchaseButton.setOnClickListenerWithThrottle {
                if (binding.planOptions.visibility == View.GONE) {
                    return@setOnClickListenerWithThrottle
                }

                val selectedPlan = selectedOfferedPlanData?.productPlan
                selectedPlan?.let { productPlan ->
                    parent.logEvent(TrackingEvent("Native ad: purchase button tapped"))
                    // The impression pairs "pro_subscribe" with the plan's action variant, which
                    // may be null.
                    parent.createAdImpression(Pair("pro_subscribe", selectedOfferedPlanData?.getActionTakenVariant()))

                    // The purchase runs in the fragment's scope, not the view's; its outcome
                    // arrives through onPurchaseUpdateStarted and onPurchaseUpdated.
                    lifecycleScope.launch {
                        billingClientWrapper.purchaseProduct(productPlan.productId, productPlan.discountOfferId, requireActivity())
                    }
                }
            }

            // On a first view the selection is null, so the button starts disabled at 40% alpha. A
            // recreated view keeps an earlier selection and starts enabled.
            if (selectedOfferedPlanData == null) {
                purchaseButton.isEnabled = false
                purchaseButton.alpha = 0.4f
            } else {
                purchaseButton.isEnabled = true
                purchaseButton.alpha = 1.0f
            }

            selectedOfferedPlanHandler = {
                purchaseButton.isEnabled = true
                purchaseButton.alpha = 1.0f
            }
            binding.buttonLayout.addView(purchaseButton)
        }
        else {
            // Theme style and default style attribute both come from the key's Button, resolved
            // against the root view.
            val buttonStyle = (navigation.key.purchaseButton as Button).buttonStyle(binding.root)
            val button = MaterialButton(ContextThemeWrapper(requireContext(), buttonStyle), null, (navigation.key.purchaseButton as Button).buttonStyleAttr(binding.root)).apply {
                setTextAppearance(buttonStyle)

                val spacing = 8f.getDPValue(requireContext())
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    setMargins(0, spacing, 0, 0)
                }
                text = (navigation.key.purchaseButton as Button).title
                setOnClickListenerWithThrottle {
                    if (binding.planOptions.visibility == View.GONE) {
                        return@setOnClickListenerWithThrottle
                    }

                    val selectedPlan = selectedOfferedPlanData?.productPlan
                    // Inside this apply block a plain parent would resolve to the button's
                    // View.parent, so the fragment is named explicitly.
                    selectedPlan?.let { productPlan ->
                        this@NativeAdPurchaseModalFragment.parent.logEvent(TrackingEvent("Native ad: purchase button tapped"))
                        this@NativeAdPurchaseModalFragment.parent.createAdImpression(Pair("pro_subscribe", selectedOfferedPlanData?.getActionTakenVariant()))

                        lifecycleScope.launch {
                            billingClientWrapper.purchaseProduct(productPlan.productId, productPlan.discountOfferId, requireActivity())
                        }
                    }
                }

                if (selectedOfferedPlanData == null) {
                    isEnabled = false
                    alpha = 0.4f
                } else {
                    isEnabled = true
                    alpha = 1.0f
                }

                selectedOfferedPlanHandler = {
                    isEnabled = true
                    alpha = 1.0f
                }
            }

            binding.buttonLayout.addView(button)
        }

        // The show-all button exists only when the key defines one and at least one section's data
        // has hasHiddenPlans set to true.
        if (navigation.key.showAllPlansButton != null) {
            val hasHiddenPlans = offeredPlanSections.find { section -> section.hasHiddenPlans == true } != null
            if (hasHiddenPlans) {
                val button = MaterialButton(ContextThemeWrapper(requireContext(), R.style.Button_SurfaceTextButton_Themeless), null, R.attr.textSurfaceButtonThemelessStyle).apply {
                    setTextAppearance(R.style.Button_SurfaceTextButton_Themeless)

                    val spacing = 8f.getDPValue(requireContext())
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        setMargins(0, spacing, 0, 0)
                    }
                    // The text colour attribute is chosen by the key's theme and resolved from the
                    // root view's theme.
                    setTextColor(MaterialColors.getColor(binding.root, (navigation.key.showAllPlansButton as Button).getViewAllButtonTextColorAttrForBaseTheme(navigation.key.theme)))
                    text = (navigation.key.showAllPlansButton as Button).title

                    setOnClickListenerWithThrottle {
                        if (binding.planOptions.visibility == View.GONE) {
                            return@setOnClickListenerWithThrottle
                        }

                        this@NativeAdPurchaseModalFragment.parent.logEvent(TrackingEvent("Native ad: view all options tapped"))

                        // One tap expands every section with hidden plans, then the button hides
                        // itself. On the next resume reload, the button becomes visible again if
                        // the data still flags hidden plans.
                        for (section in sectionsWithHiddenPlans) {
                            section.showHiddenPlans()
                        }

                        // showAllPlansButton is assigned just after this apply block, before any
                        // click can reach this handler.
                        showAllPlansButton!!.visibility = View.GONE
                    }
                }
                showAllPlansButton = button

                binding.buttonLayout.addView(button)
            }
        }

        // Pro uses gray and every other theme uses white. The same colour is used for the
        // disclosure text, its links and the load-error text.
        val textColorId = if (navigation.key.theme == "pro") R.color.palette_gray_30 else R.color.palette_white
        val textColor: Int = ContextCompat.getColor(requireContext(), textColorId)
        binding.disclosure.apply {
            text = StyleUtils(requireContext()).builder(navigation.key.disclosure, true).commit()
            // LinkMovementMethod makes the links in the styled disclosure tappable.
            movementMethod = LinkMovementMethod.getInstance()
            setTextColor(textColor)
            setLinkTextColor(textColor)
        }
        binding.productPlansLoadingError.setTextColor(textColor)

        // The block runs on each return to RESUMED, for example after the store's purchase screen
        // closes, and is cancelled on pause. Products are therefore reloaded and the sections
        // rebuilt each time.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                val productPlans = billingClientWrapper.loadProducts(planList)
                handleProductPlans(productPlans)

                // Visibility follows the data flags only, so a button the user already used to
                // expand the sections comes back after a reload.
                showAllPlansButton?.let { showAllPlansButton ->
                    showAllPlansButton.visibility = if (offeredPlanSections.firstOrNull { section -> section.hasHiddenPlans == true } != null) View.VISIBLE else View.GONE
                }
            }
        }
    }

    override fun onPurchaseUpdateStarted() {
        // The reference is kept so onPurchaseUpdated can remove the overlay.
        loadingView = LoadingView.addLoadingViewToScreenWithDelay(viewLifecycleOwner, binding.root, null)
    }

    override fun onPurchaseUpdated(purchaseResult: BillingClientWrapper.PurchaseResult) {
        // The overlay is removed before the result is handled, whichever result arrives.
        loadingView?.removeFromScreen()
        loadingView = null

        // Completed closes the sheet with result true; BillingError logs the response-code name
        // and shows the wrapper's error UI; Failure shows an alert with the message.
        when(purchaseResult) {
            is BillingClientWrapper.PurchaseResult.Completed -> navigation.closeWithResult(true)
            is BillingClientWrapper.PurchaseResult.BillingError -> {
                val event = TrackingEvent("Native ad: Google Play Services error displayed")
                val eventWithReason = event.setFailureReason(billingClientWrapper.getResponseCodeName(purchaseResult.responseCode))
                parent.logEvent(eventWithReason)

                billingClientWrapper.showErrorForResponseCode(purchaseResult.responseCode, requireActivity())
            }
            is BillingClientWrapper.PurchaseResult.Failure -> UIUtilities.showErrorAlert(requireActivity(), purchaseResult.errorMessage)
        }
    }

    private fun isDarkModeEnabled() = UIUtilities.isDarkModeEnabled(binding.root)

    internal fun handleProductPlans(plans: List<ProductPlan>) {
        // An empty result means loading failed: the error text shows and the list stays hidden, so
        // button taps are ignored.
        if (plans.isEmpty()) {
            binding.productPlansLoadingView.visibility = View.GONE
            binding.productPlansLoadingError.visibility = View.VISIBLE
            binding.planOptions.visibility = View.GONE
            return
        }

        // Attach the loaded product data to the offered plans
        val userPickedPlan = selectedOfferedPlanData != null
        // selectedOfferedPlanData is also set when a flagged default plan is applied below, so
        // after the first successful load, userPickedPlan is true on later reloads even if the
        // user never tapped a plan.
        var currentlySelectedOfferedPlan: OfferedPlan? = selectedOfferedPlanData
        // Offered plans are matched to store products by id. Unmatched plans keep whatever
        // productPlan they had. A plan the user already picked is kept; otherwise, if several
        // plans are flagged selected, the last one in section order wins.
        for (section in offeredPlanSections) {
            // Each offered plan does a linear search of the loaded products by id.
            section.plans?.forEach { offeredPlan ->
                val productPlan = plans.find { plan ->
                    plan.productId == offeredPlan.plan
                }

                if (productPlan != null) {
                    offeredPlan.productPlan = productPlan
                }

                if (offeredPlan.selected && !userPickedPlan) {
                    currentlySelectedOfferedPlan = offeredPlan
                }
            }
        }

        // Update the UI on the main dispatcher
        lifecycleScope.launch(Dispatchers.Main) {
            // This updates the sections from the previous run, or none on the first run; the new
            // sections get the selection through their constructor below.
            currentlySelectedOfferedPlan?.let { offeredPlan ->
                updateSelectedOfferedPlan(offeredPlan)
            }

            binding.productPlansLoadingView.visibility = View.GONE
            binding.productPlansLoadingError.visibility = View.GONE
            binding.planOptions.apply {
                visibility = View.VISIBLE

                val textColor = if(navigation.key.theme == "pro") R.color.palette_gray_30 else R.color.palette_white
                // Non-pro themes use purple-90 for the delineator lines in plain dark mode and
                // purple-80 otherwise.
                val delineatorColor = if(navigation.key.theme == "pro") R.color.palette_gray_90 else { if (navigation.key.theme == "plain" && isDarkModeEnabled()) R.color.palette_purple_90 else R.color.palette_purple_80 }
                val sectionHeaderOverrideData = SectionedRecyclerViewAdapter.SectionHeaderOverrideData(R.layout.sectioned_recycler_view_header_cell_delineated,
                    textColor, null, delineatorColor, null, arrayListOf(R.id.precedingLine, R.id.trailingLine))
                // A new adapter is built on every load, so the list is redrawn from scratch.
                val sectionedAdapter = SectionedRecyclerViewAdapter(false, true, sectionHeaderOverrideData)
                adapter = sectionedAdapter

                // Both lists are cleared because each run recreates the sections; without this,
                // earlier sections would pile up and keep getting selection updates.
                planSections.clear()
                sectionsWithHiddenPlans.clear()

                for (sectionData in offeredPlanSections) {
                    // After the user's pick, other plans flagged selected in the data are listed
                    // unflagged, so only the pick shows as selected.
                    var sectionPlans = sectionData.plans ?: arrayListOf()
                    if (userPickedPlan) {
                        // The unflagged copies exist only in this section's list, and
                        // offeredPlanSections keep their original flags for later reloads.
                        // Matching uses the plans' equality, not identity.
                        sectionPlans = ArrayList(sectionPlans.map { if (it.selected && it != currentlySelectedOfferedPlan) it.copy(selected = false) else it })
                    }
                    // Tapping a plan logs the tap and then makes it the selection across all
                    // sections.
                    val plansSection = NativeAdPlansSection(sectionData.sectionTitle, sectionPlans, navigation.key.theme, isDarkModeEnabled(), currentlySelectedOfferedPlan) { selectedPlan ->
                        this@NativeAdPurchaseModalFragment.parent.logEvent(TrackingEvent("Native ad: plan tapped"))
                        updateSelectedOfferedPlan(selectedPlan)
                    }
                    planSections.add(plansSection)

                    if (sectionData.hasHiddenPlans) {
                        sectionsWithHiddenPlans.add(plansSection)
                    }
                }

                // The adapter gets its own list holding the same section objects, not planSections
                // itself.
                sectionedAdapter.setSections(ArrayList<NativeAdPlansSection>().apply { addAll(planSections) })
            }
        }
    }

    /**
     * Stores the pick, tells every current section so each can update its selected state, then
     * enables the purchase button.
     */
    internal fun updateSelectedOfferedPlan(selectedPlan: OfferedPlan) {
        this.selectedOfferedPlanData = selectedPlan

        planSections.forEach { section ->
            section.updateCurrentlySelectedOfferedPlan(selectedPlan)
        }

        selectedOfferedPlanHandler()
    }
}
