/*
 * Pairs ZenrilorP2PStatementsNavigationKey with ZenrilorP2PStatementsScreen. Invoking the instance
 * with a NavigationModuleScope builds a fragment binding from the key class and the screen class
 * and registers it.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PStatementsScreen
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PStatementsNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PStatementsScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PStatementsNavigationKey"
)
/**
 * Implementing Function1 means an instance can be called like a lambda that takes a
 * NavigationModuleScope and returns Unit.
 */
public class _com_Zenrilor_ZenrilorMobile_features_p2p_ZenrilorP2PStatementsScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ZenrilorP2PStatementsNavigationKey::class.java,
                ZenrilorP2PStatementsScreen::class.java
            )
        )
    }

}
