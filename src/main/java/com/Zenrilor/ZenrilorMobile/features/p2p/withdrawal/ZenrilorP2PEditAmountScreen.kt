/*
 * Shows the amount-editing step of a withdrawal flow as a child fragment that uses its hosting
 * flow fragment's view model instead of owning one. The Next button hides the keyboard and asks
 * the parent to leave edit mode. The inEditMode observer then either sets up the edit view through
 * the parent or pushes the next destination and closes this screen. Each amount change resets the
 * Next button's alpha.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.transition.TransitionInflater
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorPayWithdrawalEditAmountFragmentLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PEditAmountNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PInstantWithdrawalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PLegacyWithdrawalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PSpeedOptionsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PStandardWithdrawalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.push
import java.math.BigDecimal

@NavigationDestination(ZenrilorP2PEditAmountNavigationKey::class)
class ZenrilorP2PEditAmountScreen: Fragment() {

    /**
     * A close request here closes the parent flow's navigation, so backing out of this step ends
     * the whole flow.
     */
    val navigation: TypedNavigationHandle<ZenrilorP2PEditAmountNavigationKey> by navigationHandle {
        onCloseRequested {
            parent.navigation.close()
        }
    }

    /**
     * Throws ClassCastException unless this fragment is hosted inside
     * ZenrilorP2PWithdrawFundsFlowScreen.
     */
    private val parent: ZenrilorP2PWithdrawFundsFlowScreen
        get() = requireParentFragment() as ZenrilorP2PWithdrawFundsFlowScreen

    private lateinit var binding: ZenrilorPayWithdrawalEditAmountFragmentLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = TransitionInflater.from(requireContext())
        // Enter and exit use the same bottom slide transition.
        enterTransition =
            inflater.inflateTransition(R.transition.slide_vertically_bottom)
        exitTransition =
            inflater.inflateTransition(R.transition.slide_vertically_bottom)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ZenrilorPayWithdrawalEditAmountFragmentLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model belongs to the parent, so amount and speed state are shared with the
        // flow's other steps.
        val viewModel = parent.viewModel
        binding.nextButton.setOnClickListenerWithThrottle {
            UIUtilities.hideKeyboard(requireActivity())
            parent.exitEditMode()
        }

        // LiveData delivers its current value on observe, so this branch can run as soon as the
        // view is created.
        viewModel.inEditMode.observe(viewLifecycleOwner) {
            if (it) {
                parent.configureEditAmountView()
            } else {
                // Leaving edit mode: continue to the screen matching the chosen speed option
                if (viewModel.withdrawalSpeedOption.value == null) {
                    // compareTo ignores scale, so 10.0 and 10.00 count as equal. A null amount
                    // makes the result null, which is not 0, so the amounts count as changed.
                    val areAmountsEqual = viewModel.amount.value?.compareTo(
                        viewModel.editModeInitialAmount
                    ) == 0
                    // Push then close replaces this step instead of stacking on it.
                    navigation.push(
                        ZenrilorP2PSpeedOptionsNavigationKey(
                            !areAmountsEqual
                        )
                    )
                    navigation.close()
                } else {
                    // The legacy flag is checked before the speed type and must be set, or !!
                    // throws NullPointerException.
                    if (viewModel.isLegacyWithdrawal.value!!) {
                        navigation.push(ZenrilorP2PLegacyWithdrawalNavigationKey())
                        navigation.close()
                    } else {
                        // Any speed type other than INSTANT goes to the standard withdrawal
                        // screen.
                        if (viewModel.withdrawalSpeedOption.value!!.type == SpeedOption.Type.INSTANT) {
                            navigation.push(ZenrilorP2PInstantWithdrawalNavigationKey())
                            navigation.close()
                        } else {
                            navigation.push(ZenrilorP2PStandardWithdrawalNavigationKey())
                            navigation.close()
                        }
                    }
                }
            }
        }

        viewModel.amount.observe(viewLifecycleOwner) {
            // Throws if a null amount is posted. The view model derives the alpha from the amount.
            binding.nextButton.alpha = viewModel.nextButtonAlpha(it!!)
        }
    }

    companion object {
        const val TAG = "Withdrawal edit amount"
    }
}
