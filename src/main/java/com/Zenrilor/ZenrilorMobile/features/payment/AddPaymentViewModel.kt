/*
 * Runs a multi-step payment flow and returns its PaymentResultData to the caller when the flow
 * completes. The navigation key's source decides the path: a default flow or an expense goes
 * straight to one screen. Any other source first settles on a balance. That balance comes from a
 * supplied value, a computed BalanceState, a balance chooser, or two person-chooser steps. The
 * flow may then push a payment-options step, and ends on the consolidated payment or request
 * screen. The computed BalanceState is kept in the SavedStateHandle through balancesData, so it is
 * calculated once and reused whenever the flow block runs again.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.GroupRepayment
import com.Zenrilor.ZenrilorMobile.data.StandardPaymentData
import com.Zenrilor.ZenrilorMobile.features.shared.AddPaymentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ConsolidatedPaymentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DefaultFlowData
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentBalanceChooserNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentBalanceResult
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentOptionAction
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentOptionsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentPersonChooserNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentSource
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentValue
import com.Zenrilor.ZenrilorMobile.features.shared.RecordPaymentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.RequestPaymentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.math.toCurrencyBigDecimal
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyOrNull
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dev.enro.core.NavigationKey
import dev.enro.core.closeWithResult
import dev.enro.core.result.flows.NavigationFlowScope
import dev.enro.core.result.flows.push
import dev.enro.core.result.flows.registerForFlowResult
import dev.enro.viewmodel.navigationHandle
import dev.enro.core.TypedNavigationHandle
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.util.UUID

/**
 * Created through the assisted Factory, so the SavedStateHandle is passed in at creation while
 * DataManager and FeatureAvailability come from injection.
 */
class AddPaymentViewModel @AssistedInject constructor(
    private val dataManager: DataManager,
    private val featureAvailability: FeatureAvailability,
    @Assisted private val handle: SavedStateHandle
) : ViewModel() {
    val navigation: TypedNavigationHandle<AddPaymentNavigationKey> by navigationHandle()

    /**
     * Null until the flow first needs a balance state; it is stored in the saved state so later
     * runs of the flow block skip calculateBalanceState.
     */
    var balancesData by handle.propertyOrNull<BalanceState>(null)

    @AssistedFactory
    interface Factory {
        fun create(
            savedStateHandle: SavedStateHandle
        ): AddPaymentViewModel
    }

    /**
     * Group balances are tried first, and friendship balances only when the group lookup yields
     * null. The result is SingleFriendBalance only for exactly one balance with a friend source
     * and no group; otherwise it is NoBalances for a null or empty list, or HasBalances.
     */
    private fun calculateBalanceState(
        groupId: Long?,
        localFriendId: Long?,
    ): BalanceState {
        val balances = dataManager.getGroupForLocalId(groupId)
            ?.let { PaymentBalanceChooserFragment.balancesForGroupBalanceSelection(it, dataManager.requireCurrentUser()) }
            ?: dataManager.getFriendshipForLocalId(localFriendId)
                ?.let { PaymentBalanceChooserFragment.balancesForFriendshipBalanceSelection(it, dataManager) }
        // Example: a friend source whose only balance is -12.50 becomes a payment of 12.50 from
        // the current user to that friend.
        return if (balances?.size == 1 && groupId == null && localFriendId != null) {
            val balance = balances[0]
            // Each branch of the when assigns both IDs, so the direction of payment is fixed here
            // and the amount can be made positive below.
            val fromId: Long?
            val toId: Long?
            when {
                // we want to respect the from_user and to_user IDs if it's a group repayment.
                balance is GroupRepayment -> {
                    fromId = balance.fromPersonId
                    toId = balance.toPersonId
                }
                // a negative amount means the current user pays the friend
                balance.amount < 0 -> {
                    fromId = dataManager.requireCurrentUser().id
                    toId = localFriendId
                }
                else -> {
                    fromId = localFriendId
                    toId = dataManager.requireCurrentUser().id
                }
            }
            // The sign of the amount is dropped with abs because the direction is already encoded
            // in the from and to IDs.
            BalanceState.SingleFriendBalance(
                AddPaymentViewModel.ResolvedBalance(
                    paymentValue = PaymentValue(
                        balance.amount.toCurrencyBigDecimal().abs(),
                        balance.currencyCode,
                        fromId!!,
                        toId!!,
                        null, // no group ID when there is only one balance between two users
                    ),
                ),
            )
        } else if (balances.isNullOrEmpty()) {
            // A null or empty balance list leads the flow to the person-chooser steps.
            BalanceState.NoBalances
        } else {
            // This covers several balances, or a single balance that came from a group source, and
            // it sends the user to the balance chooser.
            BalanceState.HasBalances
        }
    }

    /**
     * True when no step recorded so far has a result-returning key, meaning the screen about to be
     * pushed opens the flow and should show its home button as close.
     */
    private fun isFirstStep(steps: NavigationFlowScope) = steps.steps.firstOrNull {
        it.key is NavigationKey.WithResult<*>
    } == null

    /**
     * Each push suspends the flow until that screen returns a result, and the value of the last
     * expression becomes the flow's PaymentResultData.
     */
    val paymentResult by registerForFlowResult<PaymentResultData>(flow = {
        val guid = navigation.key.guid
        val source = navigation.key.source
        when (source) {
            is PaymentSource.FromDefaultFlow -> {
                return@registerForFlowResult when (val defaultFlowData = source.data) {
                    is DefaultFlowData.SWPDefaultFlowData -> push {
                        // A random UUID is used only when the navigation key carries no guid.
                        defaultFlowData.toNavigationKey(guid ?: UUID.randomUUID().toString())
                    }
                }
            }
            is PaymentSource.FromExpense -> {
                // Starting from an expense skips balance resolution entirely.
                return@registerForFlowResult push { RecordPaymentNavigationKey(null, null, source.expenseId) }
            }
            else -> {}
        }

        val groupId = (source as? PaymentSource.FromGroup)?.groupId
        val localFriendId = (source as? PaymentSource.FromFriend)?.localFriendId

        // The group ID is only handed to the payment option check when it is non-null and non-zero.
        val sourceIsMembersInvitation = groupId != null && groupId != 0L
        val resolvedBalance = if (source is PaymentSource.FromCurrentValue) {
            // A caller-supplied value is used as is, with isSettleAllBalances left at its default
            // of false.
            AddPaymentViewModel.ResolvedBalance(source.value)
        } else {
            // The cached state is used when present; otherwise it is computed and stored with also
            // before use.
            val balanceData = balancesData ?: calculateBalanceState(
                groupId,
                localFriendId,
            ).also { balancesData = it }
            when (balanceData) {
                is BalanceState.SingleFriendBalance -> balanceData.balance
                is BalanceState.HasBalances -> {
                    // The chooser returns either a concrete balance or MoreOptions.
                    when (
                        val result = push {
                            PaymentBalanceChooserNavigationKey(
                                guid = guid,
                                groupId = groupId,
                                localFriendId = localFriendId,
                                showHomeAsClose = isFirstStep(this@registerForFlowResult),
                            )
                        }
                    ) {
                        // MoreOptions yields null, which falls through to the run block and the
                        // manual person selection.
                        PaymentBalanceResult.MoreOptions -> null
                        is PaymentBalanceResult.Balance -> AddPaymentViewModel.ResolvedBalance(result.paymentValue, result.isSettleAllBalances)
                    }
                }
                is BalanceState.NoBalances -> null
            } ?: run {
                // The first chooser picks the payer. The second chooser receives that choice as
                // selectedLocalPayerId and picks the recipient.
                val personIdFirst = push {
                    PaymentPersonChooserNavigationKey(
                        guid = guid,
                        groupId = groupId,
                        localFriendId = localFriendId,
                        showHomeAsClose = isFirstStep(this@registerForFlowResult),
                    )
                }
                // Unlike the first chooser, this step does not set showHomeAsClose, so it keeps
                // that parameter's default.
                val personIdSecond = push {
                    PaymentPersonChooserNavigationKey(
                        guid = guid,
                        groupId = groupId,
                        localFriendId = localFriendId,
                        selectedLocalPayerId = personIdFirst,
                    )
                }

                // The currency is the first non-null of four options: a guess from the group, then
                // a guess from the friendship, then the current user's currency code, then "USD".
                val defaultCurrency = groupId?.let { dataManager.guessCurrencyCodeForGroupId(it) }
                    ?: localFriendId?.let { dataManager.guessCurrencyCodeForFriendshipId(it) }
                    ?: dataManager.getCurrentUser()?.currencyCode
                    ?: "USD"
                // The amount starts as 0.00 at scale 2, and the two chosen people and the group ID
                // are carried into the payment screen.
                AddPaymentViewModel.ResolvedBalance(
                    PaymentValue(
                        BigDecimal.ZERO.setScale(2),
                        defaultCurrency,
                        personIdFirst,
                        personIdSecond,
                        groupId,
                    ),
                )
            }
        }

        val (paymentValue, isSettleAllBalances) = resolvedBalance
        val currentUser = dataManager.currentUserData.value
        val currentUserIsPayer = currentUser != null && paymentValue.toLocalPersonId == currentUser.id
        val paymentData = StandardPaymentData.fromPaymentValue(dataManager, paymentValue)
        val action = if (currentUserIsPayer) {
            // The options check is made only when the current user is the recipient
            // (toLocalPersonId). paymentData is force-unwrapped here, so this step needs
            // fromPaymentValue to return non-null.
            if (featureAvailability.shouldShowPaymentOptionScreenWhenCurrentUserIsNotSender(paymentData!!, isSettleAllBalances, groupId.takeIf { sourceIsMembersInvitation })) {
                // The options screen returns a PaymentOptionAction, which the when below
                // dispatches on.
                push {
                    PaymentOptionsNavigationKey(
                        guid = guid,
                        currentValue = paymentValue,
                        showHomeAsClose = isFirstStep(this@registerForFlowResult),
                    )
                }
            } else {
                PaymentOptionAction.Payment
            }
        } else {
            // When the current user is not the recipient, the flow goes straight to recording a
            // payment.
            PaymentOptionAction.Payment
        }
        when (action) {
            // The refund flag is read from the original navigation key, not from the resolved
            // balance.
            PaymentOptionAction.Payment -> {
                push {
                    ConsolidatedPaymentNavigationKey(
                        guid = guid,
                        startingValue = paymentValue,
                        isSettleAllBalances = isSettleAllBalances,
                        isRefund = navigation.key.isRefund,
                        showHomeAsClose = isFirstStep(this@registerForFlowResult),
                    )
                }
            }
            // The flow ends here without pushing another screen and reports paymentCompleted false
            // along with an invite-sent toast.
            PaymentOptionAction.CloseOnInvite -> PaymentResultData(paymentCompleted = false, toastMessage = TextModel.LocalResource(R.string.invite_sent_text))
            is PaymentOptionAction.Request -> {
                // The request type chosen on the options screen is passed through to the request
                // screen.
                push {
                    RequestPaymentNavigationKey(
                        guid = guid,
                        currentValue = paymentValue,
                        requestType = action.requestType,
                    )
                }
            }
        }
    }, onCompleted = { navigation.closeWithResult(it) })

    /**
     * Parcelable so that it can sit inside a BalanceState held in the SavedStateHandle.
     */
    @Parcelize
    data class ResolvedBalance(
        val paymentValue: PaymentValue,
        val isSettleAllBalances: Boolean = false,
    ) : Parcelable

    /**
     * Parcelable so that balancesData can be stored in the SavedStateHandle.
     */
    @Parcelize
    sealed class BalanceState : Parcelable {
        @Parcelize
        data object HasBalances : BalanceState()

        /**
         * Carries the already resolved balance, so the balance chooser is skipped entirely.
         */
        @Parcelize
        data class SingleFriendBalance(val balance: AddPaymentViewModel.ResolvedBalance) : BalanceState()

        @Parcelize
        data object NoBalances : BalanceState()
    }
}
