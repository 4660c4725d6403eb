/*
 * Associates ZenrilorP2PGenericTourNavigationKey with ZenrilorP2PGenericTourFragment. Invoking the
 * instance on a NavigationModuleScope adds that one fragment binding, and the class holds no
 * fields.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PGenericTourFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PGenericTourNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The annotation strings describe the same pair as the class literals in invoke. If they are
 * edited, they must keep naming the same two classes.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PGenericTourFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PGenericTourNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_p2p_ZenrilorP2PGenericTourFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ZenrilorP2PGenericTourNavigationKey::class.java,
                ZenrilorP2PGenericTourFragment::class.java
            )
        )
    }

}
