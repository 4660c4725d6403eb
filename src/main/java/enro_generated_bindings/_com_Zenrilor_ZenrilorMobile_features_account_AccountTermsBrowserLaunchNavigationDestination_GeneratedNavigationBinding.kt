/*
 * Binds AccountTermsBrowserLaunchNavigationKey to a synthetic destination, which Enro runs as code
 * on navigation rather than showing as a screen. invoke hands the binding to the given
 * NavigationModuleScope, and the lambda is a factory the binding keeps for later use.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.account.AccountTermsBrowserLaunchNavigationDestination
import com.Zenrilor.ZenrilorMobile.features.account.AccountTermsBrowserLaunchNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.synthetic.SyntheticDestination
import dev.enro.core.synthetic.SyntheticNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.account.AccountTermsBrowserLaunchNavigationDestination",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.account.AccountTermsBrowserLaunchNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_account_AccountTermsBrowserLaunchNavigationDestination_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            SyntheticNavigationBinding(
                AccountTermsBrowserLaunchNavigationKey::class,
                {
                    // Each call builds a new instance through the no-argument constructor by
                    // reflection. The cast cannot check the erased key type, so only a class that
                    // is no SyntheticDestination at all fails here, with a ClassCastException.
                    AccountTermsBrowserLaunchNavigationDestination::class.java.newInstance() as SyntheticDestination<AccountTermsBrowserLaunchNavigationKey>
                }
            )
        )
    }

}
