package obririo

import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupLearnMoreScreen
import com.Zenrilor.ZenrilorMobile.features.shared.PayByBankAccountSetupLearnMoreNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupLearnMoreScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.PayByBankAccountSetupLearnMoreNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_paybybank_PayByBankAccountSetupLearnMoreScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                PayByBankAccountSetupLearnMoreNavigationKey::class.java,
                PayByBankAccountSetupLearnMoreScreen::class.java
            )
        )
    }

}
