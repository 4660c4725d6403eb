/*
 * Binds a pre-onboarding balance card from a PreOnboardingP2PBalanceModule and forwards taps to
 * the WalletModuleCTAHandler. Taps on the title, content and help icon all open the same help
 * action, which carries the module's modal title and content. The optional action button reports
 * its own label instead. The caption and the button are shown or hidden on every bind, so a
 * recycled row never keeps views from an earlier module.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.viewholders

import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.databinding.SwpPreOnboardingBalanceModuleBinding
import com.Zenrilor.ZenrilorMobile.features.p2p.adapters.BaseWalletModuleSection
import com.Zenrilor.ZenrilorMobile.features.p2p.data.PreOnboardingP2PBalanceModule
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.color.MaterialColors

class SWPPreOnboardingBalanceModuleViewHolder(private val viewBinding: SwpPreOnboardingBalanceModuleBinding) :
    RecyclerView.ViewHolder(viewBinding.preOnboardingBalanceModuleItemLayout) {
    fun setupViews(
        module: PreOnboardingP2PBalanceModule,
        ctaHandler: BaseWalletModuleSection.WalletModuleCTAHandler
    ) {
        // Built once per bind, so the three tap targets below share one closure that captures this
        // module's modal text.
        val onHelpIconTappedAction = { ctaHandler.onPreOnboardingP2PBalanceHelpCTA(module.modalTitle, module.modalContent) }

        viewBinding.helpIcon.icon = module.getIconDrawable(viewBinding.root.context)
        viewBinding.titleText.text = module.title
        // titleColor, textColor and backgroundColor are theme attribute ids, and
        // MaterialColors.getColor resolves each one from the view's context, so the card follows
        // the active theme.
        viewBinding.titleText.setTextColor(MaterialColors.getColor(viewBinding.titleText, module.titleColor))
        viewBinding.contentText.text = module.content
        viewBinding.contentText.setTextColor(MaterialColors.getColor(viewBinding.contentText, module.textColor))

        viewBinding.helpIcon.setOnClickListenerWithThrottle { onHelpIconTappedAction() }
        viewBinding.titleText.setOnClickListenerWithThrottle { onHelpIconTappedAction() }

        viewBinding.contentText.setOnClickListenerWithThrottle { onHelpIconTappedAction() }

        val caption = module.caption
        if (caption != null) {
            viewBinding.captionText.text = caption
            viewBinding.captionText.setTextColor(MaterialColors.getColor(viewBinding.captionText, module.textColor))
            viewBinding.captionText.visibility = View.VISIBLE
        } else {
            viewBinding.captionText.visibility = View.GONE
        }

        val buttonText = module.buttonText
        if (buttonText != null) {
            viewBinding.action.text = buttonText
            viewBinding.action.visibility = View.VISIBLE
            // buttonText is captured as a local non-null val, so the handler receives the label
            // shown at bind time.
            viewBinding.action.setOnClickListenerWithThrottle { ctaHandler.onPreOnboardingP2PBalanceCTA(buttonText) }
        } else {
            viewBinding.action.visibility = View.GONE
        }

        viewBinding.contentLayout.background = ColorDrawable(MaterialColors.getColor(viewBinding.contentLayout, module.backgroundColor))
    }
}
