/*
 * Turns itemized bill data into a request for the live-splits API and maps the API's response to a
 * success or error result. Callers invoke the command with a CreateLiveSplitCommandData. The
 * implementation converts it with toServerParams, which also turns each bill item and adjustment
 * into a parcelable line item or adjustment. It then sends the map to LiveSplitsApi and wraps the
 * RemoteResponse as a CreateLiveSplitResult.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits

import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillAdjustment
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillAdjustmentAction
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillItem
import com.Zenrilor.ZenrilorMobile.repository.RemoteResponse
import kotlinx.parcelize.Parcelize
import java.util.HashMap
import javax.inject.Inject
import javax.inject.Singleton

interface CreateLiveSplitCommand {

    @Parcelize
    data class LineItem(val id: String, val description: String, val amount: String) : Parcelable

    @Parcelize
    data class Adjustment(val id: String, val description: String, val amount: String) : Parcelable

    @Parcelize
    data class CreateLiveSplitCommandData(
        val key: String,
        val participants: Int?,
        val currencyCode: String,
        val description: String,
        val version: String,
        val items: List<BillItem>,
        val adjustments: List<BillAdjustment>,
    ) : Parcelable

    sealed class CreateLiveSplitResult : Parcelable {
        @Parcelize
        data class Success(val data: LiveSplitScanResultData) : CreateLiveSplitResult()

        @Parcelize
        data class Error(val title: String?, val detail: String?) : CreateLiveSplitResult()
    }

    /**
     * The price is sent as its toString text, so the server receives whatever format that
     * produces.
     */
    private fun BillItem.toLineItem(): LineItem {
        return LineItem(
            id,
            name,
            price.toString(),
        )
    }

    private fun BillAdjustment.toAdjustment(): Adjustment {
        // Only ADD keeps the sign; any other action sends the negated amount, so an adjustment of
        // 5 goes out as the string form of -5.
        val adjustedAmount =
            if (this.action == BillAdjustmentAction.ADD) this.amount.toString() else this.amount.negate().toString()
        return Adjustment(this.id, this.description, adjustedAmount)
    }

    fun CreateLiveSplitCommandData.toServerParams(): HashMap<String, Any?> {
        val items = hashMapOf<String, Any?>(
            "scanned_receipt_id" to this.key,
            "currency_code" to this.currencyCode,
            "description" to this.description,
            "version" to this.version,
            "line_items" to this.items.map { item -> item.toLineItem() },
            "adjustments" to this.adjustments.map { adjustment -> adjustment.toAdjustment() }
        )
        // The participants key is added only when the count is non-null, so a null count leaves
        // the key out rather than sending null.
        this.participants?.let {
            items.put("participants", it)
        }
        return items
    }

    @Singleton
    class CreateLiveSplitCommandImpl @Inject constructor(
        private val liveSplitsApi: LiveSplitsApi
    ) : CreateLiveSplitCommand {
        override suspend fun invoke(data: CreateLiveSplitCommandData): CreateLiveSplitResult {
            // A Failure's title and message become the Error's title and detail, and a Success's
            // value is passed through unchanged.
            return when (val response = liveSplitsApi.scanLiveSplitReceipt(data.toServerParams())) {
                is RemoteResponse.Failure -> {
                    CreateLiveSplitResult.Error(response.title, response.message)
                }

                is RemoteResponse.Success -> {
                    CreateLiveSplitResult.Success(response.value)
                }
            }
        }
    }


    /**
     * Being an operator lets callers run the command with plain call syntax, as command(data).
     */
    suspend operator fun invoke(data: CreateLiveSplitCommandData): CreateLiveSplitResult
}
