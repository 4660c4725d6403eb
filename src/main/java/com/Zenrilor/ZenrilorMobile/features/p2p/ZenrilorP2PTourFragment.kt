/*
 * Shows one tour step of a data-collection wizard, describing a payment between two people with a
 * message and their avatars. All data comes from the navigation key: either its paymentValue
 * directly or an expense looked up by paymentId, and paymentValue wins field by field when both
 * exist. The message has three variants, picked in order: incentive offered, payment request
 * present, otherwise a sender or receiver text chosen by whether the current user is the payer.
 * Tapping start logs an event and tells the shared wizard view model to move forward from this
 * step's screen.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.databinding.FragmentZenrilorP2pTourLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardBaseFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2POnboardingTourNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import dev.enro.annotations.NavigationDestination
import dev.enro.core.navigationHandle
import java.math.BigDecimal

@NavigationDestination(ZenrilorP2POnboardingTourNavigationKey::class)
class ZenrilorP2PTourFragment : DataCollectionWizardBaseFragment() {

    private lateinit var binding: FragmentZenrilorP2pTourLayoutBinding

    override val navigation by navigationHandle<ZenrilorP2POnboardingTourNavigationKey>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before onViewCreated, where configureTourView reads dataManager.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentZenrilorP2pTourLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIUtilities.hideKeyboard(requireActivity())
        configureTourView()
        binding.startButton.setOnClickListenerWithThrottle {
            logEvent("P2P: get started tapped")
            // Advances from the key's screen, so the next step depends on that screen value.
            viewModel.navigateForwardFrom(screen)
        }
    }

    /**
     * Nothing to fill in on this step, so the wizard may always go on.
     */
    override fun isReady(): Boolean = true
    override val fragmentTag: String get() = "P2P_TOUR"
    override val screen: Screen get() = navigation.key.screen
    override val fromScreen: String get() = navigation.key.fromScreen

    private fun configureTourView() {
        val context = requireContext()
        val utils = StyleUtils(context)
        val paymentValue = navigation.key.paymentValue
        val paymentId = navigation.key.paymentId

        // With no paymentId, expense stays null and every expense fallback below also gives null.
        val expense = paymentId?.let { dataManager.getExpenseForLocalId(it.toLong()) }

        // The elvis also covers a present paymentValue whose person lookup returns null, so the
        // expense's payer is used then.
        val fromPerson: Person? = paymentValue?.let { dataManager.getPersonForLocalId(it.fromLocalPersonId) } ?: expense?.payer
        val toPerson: Person? = paymentValue?.let { dataManager.getPersonForLocalId(it.toLocalPersonId) } ?: expense?.payee


        var amount: BigDecimal? = paymentValue?.amount ?: expense?.amount?.let { BigDecimal(it.toDouble()) }
        var currencyCode: String? = paymentValue?.currencyCode ?: expense?.currencyCode
        // A missing amount shows as zero, and a missing currency falls back to the current user's
        // currency code, for example null amount with currency GBP shows zero GBP.
        val amountDisplayString = UIUtilities.currencyDisplayString(amount ?: BigDecimal.ZERO, currencyCode ?: dataManager.currentUser?.currencyCode, true)

        // Starts as the recipient's first name; only the sender branch below swaps it.
        var personName = toPerson?.firstName

        binding.run {
            // incentiveOffered is checked first, so a key with both the incentive flag and a
            // paymentRequestId gets the incentive text.
            content.text =
                if (navigation.key.incentiveOffered) {
                    utils.builder(
                        R.string.p2p_payment_sender_tour_incentive_text,
                        amountDisplayString,
                        personName ?: "",
                        utils.builder(R.string.p2p_incentive_text).colorAttr(R.attr.textColorPositiveBalance).bold()
                    ).commit()
                } else if(!navigation.key.paymentRequestId.isNullOrBlank()) {
                    utils.builder(
                        R.string.p2p_payment_request_recipient_tour_text,
                        utils.builder(personName ?: ""),
                    ).commit()
                } else {
                    val labelText: Int =
                        if (dataManager.currentUser == fromPerson) {
                            personName = fromPerson?.firstName
                            R.string.p2p_payment_sender_tour_text
                        } else {
                            R.string.p2p_payment_receiver_tour_text
                        }
                    utils.builder(
                        labelText,
                        utils.builder(amountDisplayString).bold(),
                        utils.builder(personName ?: "").bold(),
                    ).commit()
                }
            // A null avatar is passed on when the person could not be resolved.
            senderAvatar.setImageURI(fromPerson?.avatarLarge, null)
            receiverAvatar.setImageURI(toPerson?.avatarLarge, null)
        }

    }
}
