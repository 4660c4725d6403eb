/*
 * Shows a status banner for one imported transaction source, with a call to action chosen from its
 * status string. Each recognised problem status maps to a FeatureStatusCTA whose callback forwards
 * to the shared CTA handler. The chosen CTA then configures the bound layout itself.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.data.ImportedTransactionSource
import com.Zenrilor.ZenrilorMobile.databinding.FeatureStatusWalletModuleViewBinding
import com.Zenrilor.ZenrilorMobile.features.p2p.FeatureStatusCTA
import com.Zenrilor.ZenrilorMobile.features.p2p.adapters.BaseWalletModuleSection

class ImportedTransactionSourceStatusModuleViewHolder(
    private val itemViewBinding: FeatureStatusWalletModuleViewBinding,
    private val ctaHandler: BaseWalletModuleSection.WalletModuleCTAHandler,
) :
    RecyclerView.ViewHolder(itemViewBinding.featureStatusViewLayout) {

    fun setupViews(importedTransactionSource: ImportedTransactionSource) {
        var funnel: FeatureStatusCTA? = null

        importedTransactionSource.status?.let {
            // A null status, "ok", or any unknown string produces no CTA, so the layout is left
            // exactly as it was.
            val module = when (it) {
                "ok" -> null
                "authentication_required" -> {
                    // The icon depends on both the source's own data and the status string.
                    val iconRes = importedTransactionSource.sourceData.getStatusModuleIconResId(it)
                    FeatureStatusCTA.ImportedTransactionSourceConnectionError(iconRes) {
                        // The button label is read when the button is tapped rather than when it
                        // is bound, so the handler gets whatever text the layout holds at that
                        // moment.
                        ctaHandler.onImportedTransactionSourceConnectionCTA(
                            importedTransactionSource.sourceId,
                            itemViewBinding.featureStatusAction.text.toString()
                        )
                    }
                }
                "failed" -> {
                    val iconRes = importedTransactionSource.sourceData.getStatusModuleIconResId(it)

                    FeatureStatusCTA.ImportedTransactionSourceFailed(iconRes) {
                        ctaHandler.onImportedTransactionSourceFailedCTA(itemViewBinding.featureStatusAction.text.toString())
                    }
                }
                "lapsed_pro" -> {
                    // Unlike the other two cases, this CTA takes no icon and calls the subscribe
                    // handler without any source details.
                    FeatureStatusCTA.ImportedTransactionSourceLapsedPro {
                        ctaHandler.onSubscribeToPro()
                    }
                }
                else -> null
            }

            funnel = module
        }
        funnel?.let { cta ->
            val context = itemViewBinding.root.context
            cta.setupViews(itemViewBinding, context)
        }
    }
}
