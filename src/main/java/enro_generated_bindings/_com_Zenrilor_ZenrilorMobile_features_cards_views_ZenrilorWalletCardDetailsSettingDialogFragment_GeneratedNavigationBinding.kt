/*
 * Links ZenrilorWalletCardDetailsSettingsNavigationKey to
 * ZenrilorWalletCardDetailsSettingDialogFragment. invoke receives a NavigationModuleScope and
 * registers one fragment binding there. The key's name says Settings while the fragment's says
 * Setting, and the two must be used exactly as they stand.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardDetailsSettingDialogFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsSettingsNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardDetailsSettingDialogFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsSettingsNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_cards_views_ZenrilorWalletCardDetailsSettingDialogFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The key class goes first and the dialog fragment class second. Both are also named as
        // strings in the annotation, which must match after any rename.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ZenrilorWalletCardDetailsSettingsNavigationKey::class.java,
                ZenrilorWalletCardDetailsSettingDialogFragment::class.java
            )
        )
    }

}
