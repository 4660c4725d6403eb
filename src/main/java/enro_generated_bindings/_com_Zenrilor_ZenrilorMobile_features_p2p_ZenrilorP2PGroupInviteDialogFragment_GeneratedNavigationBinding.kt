/*
 * Routes SWPGroupInviteModalNavigationKey to ZenrilorP2PGroupInviteDialogFragment. Applying the
 * instance to a NavigationModuleScope registers a fragment binding built from the key class and
 * the dialog fragment class.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PGroupInviteDialogFragment
import com.Zenrilor.ZenrilorMobile.features.shared.SWPGroupInviteModalNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The SWP-prefixed key and the Zenrilor-prefixed fragment share only the GroupInvite part of their
 * names. The pairing is fixed by the class literals, not by any naming rule.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PGroupInviteDialogFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.SWPGroupInviteModalNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_p2p_ZenrilorP2PGroupInviteDialogFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                SWPGroupInviteModalNavigationKey::class.java,
                ZenrilorP2PGroupInviteDialogFragment::class.java
            )
        )
    }

}
