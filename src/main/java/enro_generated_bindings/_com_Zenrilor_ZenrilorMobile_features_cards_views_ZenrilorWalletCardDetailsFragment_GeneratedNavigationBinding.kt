/*
 * Links ZenrilorWalletCardDetailsNavigationKey to the ZenrilorWalletCardDetailsFragment. When
 * invoke is called with a NavigationModuleScope, it adds a single fragment binding, so the key
 * resolves to that details fragment.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardDetailsFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardDetailsFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_cards_views_ZenrilorWalletCardDetailsFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Key class first, fragment class second. The annotation strings list the same two classes
        // and must stay in step with them.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ZenrilorWalletCardDetailsNavigationKey::class.java,
                ZenrilorWalletCardDetailsFragment::class.java
            )
        )
    }

}
