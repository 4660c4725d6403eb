/*
 * Links ZenrilorWalletCardDetailsModalNavigationKey to ZenrilorWalletCardDetailsDialogFragment.
 * invoke takes a NavigationModuleScope and registers one fragment binding in it, so this modal key
 * opens that dialog fragment.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardDetailsDialogFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsModalNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardDetailsDialogFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsModalNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_cards_views_ZenrilorWalletCardDetailsDialogFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The key class comes first and the fragment class second. The annotation above names the
        // same pair as strings, so a rename must update both.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ZenrilorWalletCardDetailsModalNavigationKey::class.java,
                ZenrilorWalletCardDetailsDialogFragment::class.java
            )
        )
    }

}
