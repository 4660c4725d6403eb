/*
 * Binds the intro module shown in the wallet list: the body text is styled and made to handle link
 * taps, and an optional call-to-action button is shown only when the module supplies button text.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.viewholders

import android.text.method.LinkMovementMethod
import android.view.View
import androidx.recyclerview.widget.RecyclerView

import com.Zenrilor.ZenrilorMobile.databinding.LayoutP2pIntroWalletModuleItemBinding
import com.Zenrilor.ZenrilorMobile.features.p2p.adapters.BaseWalletModuleSection
import com.Zenrilor.ZenrilorMobile.features.p2p.data.P2PIntroWalletModule
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle

class P2PIntroModuleViewHolder(val viewBinding: LayoutP2pIntroWalletModuleItemBinding) :
    RecyclerView.ViewHolder(viewBinding.featureIntroItemLayout) {

    /**
     * Same binding object as viewBinding, held under a second name.
     */
    private val itemViewBinding: LayoutP2pIntroWalletModuleItemBinding = viewBinding

    fun setupViews(module: P2PIntroWalletModule, ctaHandler: BaseWalletModuleSection.WalletModuleCTAHandler) {
        val context = viewBinding.root.context
        val style = StyleUtils(context)
        itemViewBinding.featureIntroItemText.text = style.builder(module.body, true).commit()
        // Needed for any clickable spans in the body to receive taps.
        itemViewBinding.featureIntroItemText.movementMethod = LinkMovementMethod.getInstance()
        val buttonText = module.buttonText
        if (buttonText != null) {
            itemViewBinding.featureIntroItemAction.text = buttonText
            itemViewBinding.featureIntroItemAction.setOnClickListenerWithThrottle { ctaHandler.onFeatureIntroCTA() }
            itemViewBinding.featureIntroItemAction.visibility = View.VISIBLE
        } else {
            // Hiding is explicit because a recycled holder may still show the button from an
            // earlier module that had button text.
            itemViewBinding.featureIntroItemAction.visibility = View.GONE
        }
    }
}
