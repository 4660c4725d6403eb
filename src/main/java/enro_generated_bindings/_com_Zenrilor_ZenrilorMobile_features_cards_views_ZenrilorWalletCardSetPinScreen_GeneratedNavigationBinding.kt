/*
 * Links ZenrilorWalletCardSetPinNavigationKey to the ZenrilorWalletCardSetPinScreen fragment.
 * Called with a NavigationModuleScope, invoke adds one fragment binding, so navigating with the
 * key opens the set PIN screen.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardSetPinScreen
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetPinNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardSetPinScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetPinNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_cards_views_ZenrilorWalletCardSetPinScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The key class comes first and the fragment class second. The annotation's two strings
        // name the same classes and must be changed together with them.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ZenrilorWalletCardSetPinNavigationKey::class.java,
                ZenrilorWalletCardSetPinScreen::class.java
            )
        )
    }

}
