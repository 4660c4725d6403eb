/*
 * Binds GroupInviteLinkNavigationKey to GroupInviteLinkActivity through Enro's fragment binding
 * factory. Applying the object to a NavigationModuleScope adds that single binding.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.views.GroupInviteLinkActivity
import com.Zenrilor.ZenrilorMobile.features.shared.GroupInviteLinkNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The destination and key here are string copies of the class literals used below, and they must
 * change together.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.views.GroupInviteLinkActivity",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.GroupInviteLinkNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_views_GroupInviteLinkActivity_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // This is the fragment factory, called with the key class first and the destination class
        // second.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                GroupInviteLinkNavigationKey::class.java,
                GroupInviteLinkActivity::class.java
            )
        )
    }

}
