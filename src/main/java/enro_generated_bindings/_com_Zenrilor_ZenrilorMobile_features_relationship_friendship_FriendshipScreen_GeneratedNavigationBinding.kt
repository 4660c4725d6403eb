/*
 * Adds one Enro fragment binding from FriendshipDetailNavigationKey to FriendshipScreen each time
 * invoke receives a NavigationModuleScope.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.relationship.friendship.FriendshipScreen
import com.Zenrilor.ZenrilorMobile.features.shared.FriendshipDetailNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The key is named for friendship detail while the screen is just FriendshipScreen, and the two
 * strings pair them explicitly.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.relationship.friendship.FriendshipScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.FriendshipDetailNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_relationship_friendship_FriendshipScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The key class goes first and the screen class second, and nothing is stored on this
        // object.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                FriendshipDetailNavigationKey::class.java,
                FriendshipScreen::class.java
            )
        )
    }

}
