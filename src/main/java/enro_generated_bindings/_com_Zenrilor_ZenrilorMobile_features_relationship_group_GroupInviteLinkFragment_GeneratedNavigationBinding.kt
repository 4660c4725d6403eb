/*
 * Binds GroupQRInviteLinkNavigationKey to GroupInviteLinkFragment: invoking this object with a
 * navigation module scope adds one fragment binding for that key.
 */
package enro_generated_bindings

import androidx.compose.runtime.internal.StabilityInferred
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupInviteLinkFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.GroupQRInviteLinkNavigationKey",
    )
@StabilityInferred(parameters = 1)
class _com_Zenrilor_ZenrilorMobile_features_relationship_group_GroupInviteLinkFragment_GeneratedNavigationBinding : Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope): Unit = navigationModuleScope.run {
        // The key and fragment names differ, so the link between them lives only in this binding
        // and the annotation above; navigating with the key finds the fragment through this pair
        // of classes.
        binding(
            createFragmentNavigationBinding(
                com.Zenrilor.ZenrilorMobile.features.shared.GroupQRInviteLinkNavigationKey::class.java,
                com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupInviteLinkFragment::class.java
            )
        )
    }
}
