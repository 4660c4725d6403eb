/*
 * Ties PayByBankConnectedAccountNavigationKey to PayByBankConnectedAccountDialogFragment by
 * registering one Enro fragment binding on the NavigationModuleScope given to invoke.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankConnectedAccountDialogFragment
import com.Zenrilor.ZenrilorMobile.features.shared.PayByBankConnectedAccountNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankConnectedAccountDialogFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.PayByBankConnectedAccountNavigationKey"
)
/**
 * The class has no fields, so one instance can be invoked against any number of scopes.
 */
public class _com_Zenrilor_ZenrilorMobile_features_paybybank_PayByBankConnectedAccountDialogFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The value built by createFragmentNavigationBinding, key class first and dialog class
        // second, is passed directly to binding and not stored.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                PayByBankConnectedAccountNavigationKey::class.java,
                PayByBankConnectedAccountDialogFragment::class.java
            )
        )
    }

}
