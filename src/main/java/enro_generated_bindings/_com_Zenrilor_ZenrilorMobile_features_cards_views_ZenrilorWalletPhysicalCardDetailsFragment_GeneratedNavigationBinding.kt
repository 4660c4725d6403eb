/*
 * Links ZenrilorWalletPhysicalCardDetailsNavigationKey to the
 * ZenrilorWalletPhysicalCardDetailsFragment. Called with a NavigationModuleScope, invoke registers
 * one fragment binding, so the key resolves to the physical card details fragment.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletPhysicalCardDetailsFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletPhysicalCardDetailsNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletPhysicalCardDetailsFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletPhysicalCardDetailsNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_cards_views_ZenrilorWalletPhysicalCardDetailsFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The key class comes first and the fragment class second. The annotation above repeats
        // both names as strings, so a rename must change them too.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ZenrilorWalletPhysicalCardDetailsNavigationKey::class.java,
                ZenrilorWalletPhysicalCardDetailsFragment::class.java
            )
        )
    }

}
