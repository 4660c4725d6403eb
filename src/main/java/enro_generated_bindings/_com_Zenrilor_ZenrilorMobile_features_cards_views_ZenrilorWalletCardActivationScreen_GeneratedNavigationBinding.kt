/*
 * Links ZenrilorWalletCardActivationNavigationKey to the ZenrilorWalletCardActivationScreen
 * fragment. Called with a NavigationModuleScope, invoke adds one fragment binding, so navigating
 * with that key shows the activation screen.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardActivationScreen
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardActivationNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardActivationScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardActivationNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_cards_views_ZenrilorWalletCardActivationScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The argument order is key class first, fragment class second. The annotation strings
        // repeat both names and must change along with them.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ZenrilorWalletCardActivationNavigationKey::class.java,
                ZenrilorWalletCardActivationScreen::class.java
            )
        )
    }

}
