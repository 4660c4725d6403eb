/*
 * Registers one Enro navigation binding that ties PayByBankAccountSetupLearnMoreNavigationKey to
 * the PayByBankAccountSetupLearnMoreScreen fragment whenever a NavigationModuleScope is passed to
 * invoke.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupLearnMoreScreen
import com.Zenrilor.ZenrilorMobile.features.shared.PayByBankAccountSetupLearnMoreNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The destination and navigationKey strings are the fully qualified names of the same two classes
 * used as class literals below, so renaming either class means updating both spots.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupLearnMoreScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.PayByBankAccountSetupLearnMoreNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_paybybank_PayByBankAccountSetupLearnMoreScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // createFragmentNavigationBinding takes the key class first, then the destination fragment
        // class.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                PayByBankAccountSetupLearnMoreNavigationKey::class.java,
                PayByBankAccountSetupLearnMoreScreen::class.java
            )
        )
    }

}
