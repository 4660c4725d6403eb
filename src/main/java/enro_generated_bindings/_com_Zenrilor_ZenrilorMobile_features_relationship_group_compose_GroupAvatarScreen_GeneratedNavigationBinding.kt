/*
 * Maps GroupImageNavigationKey to GroupAvatarScreen through one Enro fragment binding added to the
 * NavigationModuleScope given to invoke.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.relationship.group.compose.GroupAvatarScreen
import com.Zenrilor.ZenrilorMobile.features.shared.GroupImageNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The key says image and the screen says avatar, and the destination sits in a compose subpackage
 * yet is still bound with the fragment helper.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.relationship.group.compose.GroupAvatarScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.GroupImageNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_relationship_group_compose_GroupAvatarScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Key class first, screen class second.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                GroupImageNavigationKey::class.java,
                GroupAvatarScreen::class.java
            )
        )
    }

}
