/*
 * Asks PrepaymentRemoteDataSource which payment methods suit a given amount, currency, group and
 * date. Before the request, it adds two values the caller does not pass in: the installed app
 * version that FeatureSupportProvider reports for the Venmo package, and the recipient's server
 * person id. The caller supplies a local recipient id, and DataManager resolves it to that server
 * id. All other arguments are forwarded unchanged, and the remote response is returned as is.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.prepayment

import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureSupportProvider
import com.Zenrilor.ZenrilorMobile.model.PaymentMethods
import com.Zenrilor.ZenrilorMobile.repository.RemoteResponse
import com.Zenrilor.ZenrilorMobile.repository.prepayment.PrepaymentRemoteDataSource

import java.math.BigDecimal
import java.util.Date

import javax.inject.Inject

interface GetPaymentMethodsQuery {
    suspend operator fun invoke(
        amount: BigDecimal,
        paymentUUID: String,
        currencyCode: String,
        localRecipientId: Long?,
        groupId: Long?,
        date: Date
    ): RemoteResponse<PaymentMethods>

    class Impl @Inject constructor(
        private val prepaymentRemoteDataSource: PrepaymentRemoteDataSource,
        private val featureSupportProvider: FeatureSupportProvider,
        private val dataManager: DataManager,
    ) : GetPaymentMethodsQuery {
        override suspend fun invoke(
            amount: BigDecimal,
            paymentUUID: String,
            currencyCode: String,
            localRecipientId: Long?,
            groupId: Long?,
            date: Date
        ): RemoteResponse<PaymentMethods> {
            // This version code is sent with the request as venmoAppVersion.
            val installedVenmoVersionCode = featureSupportProvider.getInstalledAppVersion(
                FeatureSupportProvider.PACKAGE_NAME_VENMO
            )

            // When DataManager returns no person for this local id, recipientId is sent as null.
            val person = dataManager.getPersonForLocalId(localRecipientId)
            return prepaymentRemoteDataSource.getPaymentMethods(
                amount = amount,
                paymentUUID = paymentUUID,
                currencyCode = currencyCode,
                recipientId = person?.personId,
                groupId = groupId,
                date = date,
                venmoAppVersion = installedVenmoVersionCode
            )
        }
    }
}
