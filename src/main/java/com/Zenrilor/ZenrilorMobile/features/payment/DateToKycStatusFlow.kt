/*
 * A cold flow of KYC statuses. Each collect subscribes to the upstream Date flow through a new
 * DateToKycStatusCollector, so a status is produced for every date.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

class DateToKycStatusFlow(
    private val upstream: Flow<Date>,
    private val viewModel: ConfirmPaymentDetailsViewModel,
): Flow<ConfirmPaymentDetailsViewModel.KYCAccountStatus> {
    override suspend fun collect(collector: FlowCollector<ConfirmPaymentDetailsViewModel.KYCAccountStatus>) {
        upstream.collect(DateToKycStatusCollector(collector, viewModel))
    }
}
