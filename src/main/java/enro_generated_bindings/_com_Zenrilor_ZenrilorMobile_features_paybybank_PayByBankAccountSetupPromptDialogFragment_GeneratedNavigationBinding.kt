/*
 * Registers one Enro binding so that PayByBankAccountSetupPromptNavigationKey resolves to
 * PayByBankAccountSetupPromptDialogFragment once invoke runs against a NavigationModuleScope.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupPromptDialogFragment
import com.Zenrilor.ZenrilorMobile.features.shared.PayByBankAccountSetupPromptNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupPromptDialogFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.PayByBankAccountSetupPromptNavigationKey"
)
/**
 * Implementing Function1<NavigationModuleScope, Unit> lets a scope be passed in with a plain call,
 * as in binding(scope) or binding.invoke(scope).
 */
public class _com_Zenrilor_ZenrilorMobile_features_paybybank_PayByBankAccountSetupPromptDialogFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The dialog is registered through the fragment binding helper, with the key class first
        // and the dialog class second.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                PayByBankAccountSetupPromptNavigationKey::class.java,
                PayByBankAccountSetupPromptDialogFragment::class.java
            )
        )
    }

}
