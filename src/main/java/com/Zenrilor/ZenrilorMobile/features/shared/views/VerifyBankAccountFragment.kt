/*
 * Collects two small deposit amounts for a bank account, each typed as digits after a decimal
 * point that is inserted automatically, and closes with a true result when the verify button is
 * pressed. Each amount field has a text watcher that adds the dot and marks the field and its
 * label as an error when the value is outside (0, 1) or equals the other value. The watcher also
 * re-checks the verify button through toggleVerifyButton, which enables it only while both values
 * parse, lie strictly between 0 and 1 and differ. Dependencies are injected in onCreate, and
 * onViewCreated builds the normal field tint before attaching the watchers that read it. Closing
 * from the toolbar logs a dismiss event, hides the keyboard and closes without a result.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.FragmentVerifyBankAccountBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.BankVerificationNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import javax.inject.Inject

@NavigationDestination(BankVerificationNavigationKey::class)
class VerifyBankAccountFragment : BaseNavigationFragment(), MenuProvider, View.OnFocusChangeListener {
    /**
     * Enro handle typed to the key this screen was opened with; it supplies the date shown in the
     * text and delivers either the plain close or the boolean result to the opener.
     */
    val navigation: TypedNavigationHandle<BankVerificationNavigationKey> by navigationHandle()

    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var eventTracking: EventTracking
    @Inject lateinit var onboardingTrackingContext: OnboardingTrackingContext
    @Inject lateinit var enrollmentApi: EnrollmentApi

    private lateinit var binding: FragmentVerifyBankAccountBinding

    /**
     * Tint for the amount fields when they are not in error; built in onViewCreated and read by
     * the watchers and toggleVerifyButton to restore the normal look.
     */
    private lateinit var widgetColorStateList: ColorStateList

    /**
     * True only when both fields parse and hold the same value, e.g. .25 and .25; an empty or
     * unparseable field makes it false, so a single entry is never flagged as a duplicate.
     */
    private fun enteredValuesEqual(): Boolean {
        val firstValue = binding.firstAmount.text.toString().toDoubleOrNull()
        val secondValue = binding.secondAmount.text.toString().toDoubleOrNull()

        return ((firstValue != null && secondValue != null) && firstValue == secondValue)
    }

    /**
     * Tags every event sent from this screen with the screen name before passing it to the
     * tracker.
     */
    private fun logEvent(trackingEvent: TrackingEvent) {
        trackingEvent.setFromScreen("verify_bank_account")
        eventTracking.logEvent(trackingEvent)
    }

    /**
     * The scroll is posted, so it measures after pending layout such as a newly shown error label;
     * a null delay posts with 0 ms. heightDiff is the gap from the visible bottom to the content
     * bottom plus padding: content ending at 1400 with 40 padding, scrollY 200 and height 1000
     * gives 240, scrolling to the end.
     */
    private fun scrollScreen(delay: Long? = null) {
        binding.contentFrame.postDelayed({
            val heightDiff =
                (binding.contentFrame.getChildAt(0).bottom +
                    binding.contentFrame.paddingBottom) - (binding.contentFrame.scrollY + binding.contentFrame.height)
            binding.contentFrame.smoothScrollBy(0, heightDiff)}, delay ?: 0)
    }

    /**
     * Called from onTextChanged, which fires before afterTextChanged inserts the dot, so typing 3
     * first sees 3.0 and disables the button; the insertion fires the watcher again with .3 and
     * the button is checked again.
     */
    private fun toggleVerifyButton() {
        val firstValue = binding.firstAmount.text.toString().toDoubleOrNull()
        val secondValue = binding.secondAmount.text.toString().toDoubleOrNull()

        // If either field is empty or does not parse, nothing here changes and the button keeps
        // its previous state.
        if (firstValue != null && secondValue != null) {
            if (
                (firstValue > 0.0 && firstValue < 1.0) &&
                (secondValue > 0.0 && secondValue < 1.0) &&
                (firstValue != secondValue)
            ) {
                binding.verifyButton.isEnabled = true
                binding.verifyButton.alpha = 1.0f

                // Valid values clear any error left on either field, because each watcher only
                // updates its own field and an equality error on the other field would otherwise
                // stay shown.
                if (binding.firstAmountError.isVisible) {
                    val textColor = MaterialColors.getColor(binding.secondAmountLabel, R.attr.textColorPrimaryFaded)
                    binding.firstAmountError.isVisible = false
                    binding.firstAmountLabel.setTextColor(textColor)
                    ViewCompat.setBackgroundTintList(binding.firstAmount, widgetColorStateList)
                }

                if (binding.secondAmountError.isVisible) {
                    val textColor = MaterialColors.getColor(binding.secondAmountLabel, R.attr.textColorPrimaryFaded)
                    binding.secondAmountError.isVisible = false
                    binding.secondAmountLabel.setTextColor(textColor)
                    ViewCompat.setBackgroundTintList(binding.secondAmount, widgetColorStateList)
                }
            } else {
                // Alpha 0.4 matches the disabled look set in onViewCreated.
                binding.verifyButton.isEnabled = false
                binding.verifyButton.alpha = 0.4f
            }
        }
    }

    /**
     * Returns true to the opener without checking the amounts further; the button is only
     * pressable once toggleVerifyButton has enabled it.
     */
    private fun verifyAction() {
        navigation.closeWithResult(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the @Inject fields; this has to happen before onViewCreated, whose close path
        // calls logEvent and so needs eventTracking.
        Injector.get().inject(this)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.verify_bank_menu, menu)

        // Replaces the close item's icon with a 24 dp Material close glyph with 3 dp padding,
        // tinted with the theme's colorOnBackground.
        menu.findItem(R.id.closeAction).icon = IconicsDrawable(requireContext()).apply {
            icon = GoogleMaterial.Icon.gmd_close
            colorInt = MaterialColors.getColor(requireContext(), R.attr.colorOnBackground, "")
            sizeDp = 24
            paddingDp = 3
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVerifyBankAccountBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Registered only on firstAmount; the hasFocus check makes it scroll only when the field gains
     * focus, not when it loses it.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (binding.firstAmount.hasFocus()) {
            scrollScreen(300)
        }
    }

    /**
     * Only the close item is handled: it logs the dismiss, hides the keyboard, closes without a
     * result and returns true to consume the click; any other item returns false.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.closeAction -> {
                logEvent(TrackingEvent("Nav: dismiss tapped"))
                UIUtilities.hideKeyboard(requireActivity())

                navigation.close()
                return true
            }
        }

        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        UIUtilities.hideKeyboard(requireActivity())
        // The lambda repeats the close path of the menu item, so both routes log the same dismiss
        // event.
        setupFragmentWithMenuProvider(null, {
            logEvent(TrackingEvent("Nav: dismiss tapped"))
            UIUtilities.hideKeyboard(requireActivity())

            navigation.close()
        }, toolbarId = R.id.toolbar, menuProvider = this)

        // ColorStateList uses the first entry whose states match, so an unfocused field gets
        // colorOnBackgroundSecondary and a focused one gets colorControlPrimary.
        val states =
            arrayOf(
                intArrayOf(-android.R.attr.state_focused),
                intArrayOf(android.R.attr.state_focused),
                intArrayOf(android.R.attr.state_focused, android.R.attr.state_pressed),
            )

        val colors =
            intArrayOf(
                MaterialColors.getColor(binding.firstAmountLabel, R.attr.colorOnBackgroundSecondary),
                MaterialColors.getColor(binding.firstAmountLabel, R.attr.colorControlPrimary),
                MaterialColors.getColor(binding.firstAmountLabel, R.attr.colorControlPrimary),
            )
        // Assigned before the watchers below are added, since they read it on the first text
        // change.
        widgetColorStateList = ColorStateList(states, colors)

        // Display descriptive text
        binding.verifyBankText.text = getString(
            R.string.verify_bank_text,
            navigation.key.date
        )

        // Amounts are entered as fractions: prefix a decimal point and flag values outside (0, 1)
        binding.firstAmount.addTextChangedListener(object :TextWatcher {

            override fun afterTextChanged(string: Editable?) {

                if(string != null) {
                    // Inserting into the Editable fires the watchers again; on that nested call
                    // the text already starts with a dot, so no second dot is added and the
                    // recursion stops.
                    if (string.isNotEmpty() && !string.startsWith(".")) {
                        string.insert(0, ".")
                    }

                    // A lone dot is skipped, so clearing back to just the prefix neither parses
                    // nor changes the error state.
                    if(string.length > 1) {
                        val numericEntry = string.toString().toDouble()

                        // Typing 0 gives .0, which is 0.0 and flagged; typing 25 while the second
                        // field holds .25 is flagged as a duplicate. Either error also scrolls to
                        // the bottom of the content.
                        if ((numericEntry <= 0.0 || numericEntry >= 1.0) || enteredValuesEqual()) {
                            val errorColor = MaterialColors.getColor(binding.firstAmountLabel, R.attr.colorError)
                            binding.firstAmountError.isVisible = true
                            binding.firstAmountLabel.setTextColor(errorColor)
                            ViewCompat.setBackgroundTintList(binding.firstAmount, ColorStateList.valueOf(errorColor))
                            scrollScreen()
                        } else {
                            val textColor = MaterialColors.getColor(binding.firstAmountLabel, R.attr.textColorPrimaryFaded)
                            binding.firstAmountError.isVisible = false
                            binding.firstAmountLabel.setTextColor(textColor)
                            ViewCompat.setBackgroundTintList(binding.firstAmount, widgetColorStateList)
                        }
                    }
                }
            }
            override fun beforeTextChanged(string: CharSequence?, int1: Int, int2: Int, int3: Int) {}
            // Runs toggleVerifyButton on every change, including the nested change caused by the
            // dot insertion.
            override fun onTextChanged(string: CharSequence?, int1: Int, int2: Int, int3: Int) {
                toggleVerifyButton()
            }
        })

        // Same rules as the first field, applied to the second field's own error label and tint.
        binding.secondAmount.addTextChangedListener(object :TextWatcher {

            override fun afterTextChanged(string: Editable?) {
                if(string != null) {
                    if (string.isNotEmpty() && !string.startsWith(".")) {
                        string.insert(0, ".")
                    }

                    if(string.length > 1) {
                        val numericEntry = string.toString().toDouble()

                        // Only this field is marked for a duplicate; the first field keeps its
                        // look until its own text changes or both values become valid.
                        if ((numericEntry <= 0 || numericEntry >= 1) || enteredValuesEqual()) {
                            val errorColor = MaterialColors.getColor(binding.secondAmountLabel, R.attr.colorError)
                            binding.secondAmountError.isVisible = true
                            binding.secondAmountLabel.setTextColor(errorColor)
                            ViewCompat.setBackgroundTintList(binding.secondAmount, ColorStateList.valueOf(errorColor))
                            scrollScreen()
                        } else {
                            val textColor = MaterialColors.getColor(binding.secondAmountLabel, R.attr.textColorPrimaryFaded)
                            binding.secondAmountError.isVisible = false
                            binding.secondAmountLabel.setTextColor(textColor)
                            ViewCompat.setBackgroundTintList(binding.secondAmount, widgetColorStateList)
                        }
                    }
                }
            }

            override fun beforeTextChanged(string: CharSequence?, int1: Int, int2: Int, int3: Int) {}

            override fun onTextChanged(string: CharSequence?, int1: Int, int2: Int, int3: Int) {
                toggleVerifyButton()
            }
        })

        // Only the first field triggers a scroll on focus; the second field has no focus listener.
        binding.firstAmount.onFocusChangeListener = this

        // Starts disabled because both fields are empty, and toggleVerifyButton changes nothing
        // until both parse.
        binding.verifyButton.isEnabled = false
        binding.verifyButton.alpha = 0.4f

        // The click goes through the throttling helper and closes with the true result.
        binding.verifyButton.setOnClickListenerWithThrottle(action = {
            verifyAction()
        })
    }
}
