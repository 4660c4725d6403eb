package obririo

import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupCompletionScreen
import com.Zenrilor.ZenrilorMobile.features.shared.PayByBankAccountSetupCompleteNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupCompletionScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.PayByBankAccountSetupCompleteNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_paybybank_PayByBankAccountSetupCompletionScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                PayByBankAccountSetupCompleteNavigationKey::class.java,
                PayByBankAccountSetupCompletionScreen::class.java
            )
        )
    }

}
