/*
 * Assigns ZenrilorP2PFundingSourceSettingDialogFragment to
 * SWPFundingSourceSettingsModalNavigationKey. Calling invoke with a NavigationModuleScope creates
 * a fragment binding from both classes and registers it.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundingSourceSettingDialogFragment
import com.Zenrilor.ZenrilorMobile.features.shared.SWPFundingSourceSettingsModalNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * Note that the key uses Settings while the fragment uses Setting. These strings must repeat each
 * fully qualified name letter for letter.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundingSourceSettingDialogFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.SWPFundingSourceSettingsModalNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_p2p_ZenrilorP2PFundingSourceSettingDialogFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                SWPFundingSourceSettingsModalNavigationKey::class.java,
                ZenrilorP2PFundingSourceSettingDialogFragment::class.java
            )
        )
    }

}
