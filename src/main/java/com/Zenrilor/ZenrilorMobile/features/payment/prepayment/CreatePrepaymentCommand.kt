/*
 * Creates a prepayment on the server for an expense task and records the result in
 * PrepaymentJobCache. It returns the new id paired with whatever Intent the cache then holds for
 * it. Any prepayment being replaced is dropped from the cache before the new one is saved.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.prepayment

import android.content.Intent

import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.ExpenseTask
import com.Zenrilor.ZenrilorMobile.features.payment.PrePayment
import com.Zenrilor.ZenrilorMobile.network.PrepaymentApi
import com.Zenrilor.ZenrilorMobile.repository.RemoteResponse

import java.util.HashMap

import javax.inject.Inject

interface CreatePrepaymentCommand {
    suspend operator fun invoke(
        expenseTask: ExpenseTask,
        clientData: HashMap<String, String>?,
        existingPrePaymentId: Long?,
    ): RemoteResponse<Pair<Long, Intent?>?>

    class Impl @Inject constructor(
        private val dataManager: DataManager,
        private val prepaymentApi: PrepaymentApi,
        private val prepaymentJobCache: PrepaymentJobCache,
    ) : CreatePrepaymentCommand {
        override suspend operator fun invoke(
            expenseTask: ExpenseTask,
            clientData: HashMap<String, String>?,
            existingPrePaymentId: Long?
        ): RemoteResponse<Pair<Long, Intent?>?> {
            val serverParams = expenseTask.getServerParams(dataManager)

            // A null clientData becomes an empty map only for this API call. The cache save below
            // still receives the original, possibly null, map.
            val result = prepaymentApi.createPrepayment(serverParams!!, clientData ?: HashMap(), existingPrePaymentId)
            return result.mapSuccess { prepayment: PrePayment ->
                existingPrePaymentId?.let { prepaymentJobCache.removePrepayment(it) }

                // If the server returns no prePaymentId, nothing is saved and the response carries
                // null instead of a pair.
                prepayment.prePaymentId?.let { prePaymentId ->
                    prepaymentJobCache.savePrepayment(prepayment, clientData)
                    // The intent lookup runs after the save, so it reads the entry just written.
                    prePaymentId to prepaymentJobCache.getIntentForPrepayment(prePaymentId)
                }
            }
        }
    }
}
