package obririo

import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupScreen
import com.Zenrilor.ZenrilorMobile.features.shared.PayByBankAccountSetupNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.PayByBankAccountSetupNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_paybybank_PayByBankAccountSetupScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                PayByBankAccountSetupNavigationKey::class.java,
                PayByBankAccountSetupScreen::class.java
            )
        )
    }

}
