/*
 * Registers a fragment binding so a BunnyNavigationKey opens BunnyFragment; invoke adds it to the
 * given NavigationModuleScope and keeps no state.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.account.BunnyFragment
import com.Zenrilor.ZenrilorMobile.features.shared.BunnyNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.account.BunnyFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.BunnyNavigationKey"
)
/**
 * As a Function1<NavigationModuleScope, Unit>, the class can be applied to a scope like a plain
 * function, which is all the work it does.
 */
public class _com_Zenrilor_ZenrilorMobile_features_account_BunnyFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                BunnyNavigationKey::class.java,
                BunnyFragment::class.java
            )
        )
    }

}
