/*
 * Binds one import call-to-action module into its row. It sets the body text, shows either the
 * plain or the pro button according to the module's style, and wires that button to the handler
 * passed in. The action string decides what a tap does: ADD_ITS calls
 * onConnectImportedTransactionSource with "plaid", SUBSCRIBE_TO_PRO calls onSubscribeToPro, and
 * any other action gets no listener.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.Zenrilor.ZenrilorMobile.databinding.ThirdPartyTransactionImportCtaModuleViewBinding
import com.Zenrilor.ZenrilorMobile.features.p2p.adapters.BaseWalletModuleSection

class ThirdPartyTransactionImportCtaModuleViewHolder(
    viewBinding: ThirdPartyTransactionImportCtaModuleViewBinding,
    private val ctaHandler: BaseWalletModuleSection.WalletModuleCTAHandler,
) : RecyclerView.ViewHolder(viewBinding.root) {
    private val itemViewBinding: ThirdPartyTransactionImportCtaModuleViewBinding = viewBinding

    /**
     * For NOT_SUPPORTED this returns null, and setting a null listener clears any listener a
     * recycled button still held. The button stays visible but a tap runs no handler.
     */
    private fun getButtonClickListener(module: ThirdPartyTransactionImportCtaModule): View.OnClickListener? {
        return when (ThirdPartyTransactionImportCtaModule.ActionType.from(module.buttonAction)) {
            ThirdPartyTransactionImportCtaModule.ActionType.ADD_ITS -> View.OnClickListener {
                ctaHandler.onConnectImportedTransactionSource(
                    "plaid"
                )
            }

            ThirdPartyTransactionImportCtaModule.ActionType.SUBSCRIBE_TO_PRO -> View.OnClickListener {
                ctaHandler.onSubscribeToPro()
            }

            else -> null
        }
    }

    fun setupViews(module: ThirdPartyTransactionImportCtaModule) {
        itemViewBinding.bodyText.text = module.body
        // After this step exactly one of the two buttons is visible. The other is set to GONE, so
        // it takes up no space. A missing or unknown style reaches the else branch through the PRO
        // default.
        when (ThirdPartyTransactionImportCtaModule.ButtonStyleTheme.from(module.buttonStyle)) {
            ThirdPartyTransactionImportCtaModule.ButtonStyleTheme.PLAIN -> {
                itemViewBinding.buttonActionPlain.text = module.buttonText
                itemViewBinding.buttonActionPlain.setOnClickListener(getButtonClickListener(module))
                itemViewBinding.buttonActionPlain.visibility = View.VISIBLE
                itemViewBinding.buttonActionPro.visibility = View.GONE
            }

            else -> {
                itemViewBinding.buttonActionPro.text = module.buttonText
                itemViewBinding.buttonActionPro.setOnClickListener(getButtonClickListener(module))
                itemViewBinding.buttonActionPro.visibility = View.VISIBLE
                itemViewBinding.buttonActionPlain.visibility = View.GONE
            }
        }
    }
}
