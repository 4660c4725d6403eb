/*
 * Registers ZenrilorP2PDebitCardSettingsDialogFragment as the fragment for
 * SWPDebitCardSettingsModalNavigationKey. Invoking the instance with a NavigationModuleScope adds
 * exactly this one key-to-fragment binding.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PDebitCardSettingsDialogFragment
import com.Zenrilor.ZenrilorMobile.features.shared.SWPDebitCardSettingsModalNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The key and the fragment have unrelated names. The link between them exists only through the
 * class literals in invoke and these strings, so both must change together if either class moves.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PDebitCardSettingsDialogFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.SWPDebitCardSettingsModalNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_p2p_ZenrilorP2PDebitCardSettingsDialogFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                SWPDebitCardSettingsModalNavigationKey::class.java,
                ZenrilorP2PDebitCardSettingsDialogFragment::class.java
            )
        )
    }

}
