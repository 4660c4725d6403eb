/*
 * Binds PayByBankAccountSetupCompleteNavigationKey to PayByBankAccountSetupCompletionScreen.
 * Applying the instance to a NavigationModuleScope builds one fragment binding from those two
 * classes and registers it on that scope.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupCompletionScreen
import com.Zenrilor.ZenrilorMobile.features.shared.PayByBankAccountSetupCompleteNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The key says Complete while the screen says Completion. Each string must match its own class
 * exactly, and the pairing itself comes from the class literals in invoke.
 */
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
