/*
 * Adds a single Enro fragment binding from PayByBankAccountSetupNavigationKey to
 * PayByBankAccountSetupScreen when invoke is handed a NavigationModuleScope.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupScreen
import com.Zenrilor.ZenrilorMobile.features.shared.PayByBankAccountSetupNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * Both annotation strings repeat, as fully qualified names, the key and destination classes that
 * invoke passes as class literals.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.PayByBankAccountSetupNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_paybybank_PayByBankAccountSetupScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * Each call adds the binding to whatever scope is passed in, and nothing is kept on the
     * instance between calls.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                PayByBankAccountSetupNavigationKey::class.java,
                PayByBankAccountSetupScreen::class.java
            )
        )
    }

}
