package obririo

import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupPromptDialogFragment
import com.Zenrilor.ZenrilorMobile.features.shared.PayByBankAccountSetupPromptNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupPromptDialogFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.PayByBankAccountSetupPromptNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_paybybank_PayByBankAccountSetupPromptDialogFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                PayByBankAccountSetupPromptNavigationKey::class.java,
                PayByBankAccountSetupPromptDialogFragment::class.java
            )
        )
    }

}
