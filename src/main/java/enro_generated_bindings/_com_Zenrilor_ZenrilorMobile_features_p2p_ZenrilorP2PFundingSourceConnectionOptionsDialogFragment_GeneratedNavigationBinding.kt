/*
 * Maps SWPFundingSourceConnectionOptionsModalNavigationKey onto
 * ZenrilorP2PFundingSourceConnectionOptionsDialogFragment. Applying the instance to a
 * NavigationModuleScope registers one fragment binding built from those two classes, with no other
 * side effects shown.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundingSourceConnectionOptionsDialogFragment
import com.Zenrilor.ZenrilorMobile.features.shared.SWPFundingSourceConnectionOptionsModalNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The key prefix differs from the fragment prefix, so the match cannot be inferred from the names.
 * The destination and navigationKey strings here, together with the class literals below, are the
 * only record of it.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundingSourceConnectionOptionsDialogFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.SWPFundingSourceConnectionOptionsModalNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_p2p_ZenrilorP2PFundingSourceConnectionOptionsDialogFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                SWPFundingSourceConnectionOptionsModalNavigationKey::class.java,
                ZenrilorP2PFundingSourceConnectionOptionsDialogFragment::class.java
            )
        )
    }

}
