/*
 * Sets ZenrilorWalletBalanceScreen as the fragment destination for
 * ZenrilorWalletBalanceNavigationKey. Invoking the instance with a NavigationModuleScope registers
 * a single binding built from the two classes.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletBalanceScreen
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletBalanceNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletBalanceScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletBalanceNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_p2p_ZenrilorWalletBalanceScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * A fragment binding is chosen, so the Screen-named class is used as a fragment. The key class
     * is the first argument.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ZenrilorWalletBalanceNavigationKey::class.java,
                ZenrilorWalletBalanceScreen::class.java
            )
        )
    }

}
