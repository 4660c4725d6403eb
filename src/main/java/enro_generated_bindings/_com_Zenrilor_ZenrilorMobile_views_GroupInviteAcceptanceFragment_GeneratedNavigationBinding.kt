/*
 * Binds GroupInviteAcceptanceNavigationKey to GroupInviteAcceptanceFragment, so Enro shows that
 * fragment when navigation asks for the key. Applying the object to a NavigationModuleScope adds
 * this one binding.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.views.GroupInviteAcceptanceFragment
import com.Zenrilor.ZenrilorMobile.features.shared.GroupInviteAcceptanceNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * These strings record the same pair that the body binds by class, and they must match after any
 * rename.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.views.GroupInviteAcceptanceFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.GroupInviteAcceptanceNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_views_GroupInviteAcceptanceFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The key is paired with the fragment class, and the pair is registered on the given
        // scope.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                GroupInviteAcceptanceNavigationKey::class.java,
                GroupInviteAcceptanceFragment::class.java
            )
        )
    }

}
