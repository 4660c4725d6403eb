/*
 * Links ZenrilorWalletCardTourNavigationKey to the ZenrilorWalletCardTourFragment. invoke takes a
 * NavigationModuleScope and adds a single fragment binding, so navigating with that key shows the
 * tour fragment.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardTourFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardTourNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardTourFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardTourNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_cards_views_ZenrilorWalletCardTourFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The key class goes first and the fragment class second. The annotation strings name the
        // same pair and must be kept matching.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ZenrilorWalletCardTourNavigationKey::class.java,
                ZenrilorWalletCardTourFragment::class.java
            )
        )
    }

}
