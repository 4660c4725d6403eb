/*
 * Links ZenrilorWalletCardTopUpSettingsNavigationKey to the
 * ZenrilorWalletCardTopUpSettingsFragment. When invoke is called with a NavigationModuleScope, it
 * registers one fragment binding, so that key leads to this fragment.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardTopUpSettingsFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardTopUpSettingsNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardTopUpSettingsFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardTopUpSettingsNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_cards_views_ZenrilorWalletCardTopUpSettingsFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Key class first, destination fragment class second. The annotation above spells out both
        // class names, so a rename of either must be mirrored there.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ZenrilorWalletCardTopUpSettingsNavigationKey::class.java,
                ZenrilorWalletCardTopUpSettingsFragment::class.java
            )
        )
    }

}
