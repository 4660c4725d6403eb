/*
 * Binds a generic wallet module row: its icon, body text, icon background and an optional action
 * button. The button appears only when the module has button text, and its theme comes from the
 * module. Its click listener is chosen by the module's action type, and each action forwards the
 * module's button text, icon and style to the matching handler callback.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.viewholders

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.databinding.GenericCtaWalletModuleViewBinding
import com.Zenrilor.ZenrilorMobile.features.p2p.adapters.BaseWalletModuleSection
import com.Zenrilor.ZenrilorMobile.features.p2p.data.GenericCTAWalletModule
import com.Zenrilor.ZenrilorMobile.features.p2p.data.GenericCTAWalletModule.ActionType
import com.Zenrilor.ZenrilorMobile.features.shared.views.setButtonTheme

class GenericCTAModuleViewHolder(viewBinding: GenericCtaWalletModuleViewBinding) :
    RecyclerView.ViewHolder(viewBinding.genericCTAViewLayout) {

    private val itemViewBinding = viewBinding

    private fun getButtonClickListener(
        module: GenericCTAWalletModule,
        ctaHandler: BaseWalletModuleSection.WalletModuleCTAHandler
    ): View.OnClickListener? {
        // The when covers every ActionType with no else branch, so a new type will not compile
        // until it is mapped here; NONE yields no listener.
        return when (ActionType.from(module.buttonAction)) {
            ActionType.CONTACT ->
                View.OnClickListener {
                    ctaHandler.onContactSupportCTA(
                        module.buttonText,
                        module.icon,
                        module.style
                    )
                }
            ActionType.UPDATE ->
                View.OnClickListener {
                    ctaHandler.onUpdateAppCTA(
                        module.buttonText,
                        module.icon,
                        module.style
                    )
                }
            ActionType.TERMS_WALLET ->
                View.OnClickListener {
                    ctaHandler.onViewWalletTermsCTA(
                        module.buttonText,
                        module.icon,
                        module.style
                    )
                }
            ActionType.SUBSCRIBE_TO_PRO ->
                View.OnClickListener {
                    ctaHandler.onSubscribeToProCTA(
                        module.buttonText,
                        module.icon,
                        module.style
                    )
                }
            ActionType.NONE -> null
        }
    }

    fun setupViews(module: GenericCTAWalletModule, ctaHandler: BaseWalletModuleSection.WalletModuleCTAHandler) {
        // The icon drawable and background are resolved by the module against this row's context
        // and view.
        itemViewBinding.genericCTAIcon.setImageDrawable(module.getIconDrawable(itemViewBinding.root.context))
        itemViewBinding.genericCTAText.text = module.body
        itemViewBinding.iconBackgroundLayout.background = module.getStatusBackgroundColorDrawable(
            itemViewBinding.iconBackgroundLayout
        )

        // Without button text the button is hidden, and its theme, text and listener are left as
        // they were.
        if (module.buttonText != null) {
            itemViewBinding.genericCTAAction.setButtonTheme(module.getButtonTheme())
            itemViewBinding.genericCTAAction.text = module.buttonText
            itemViewBinding.genericCTAAction.isVisible = true
            // Passing null for NONE clears any listener set by an earlier bind of this recycled
            // holder.
            itemViewBinding.genericCTAAction.setOnClickListener(getButtonClickListener(module, ctaHandler))
        } else {
            itemViewBinding.genericCTAAction.isVisible = false
        }
    }
}
