package obririo

import com.Zenrilor.ZenrilorMobile.features.relationship.friendship.FriendshipScreen
import com.Zenrilor.ZenrilorMobile.features.shared.FriendshipDetailNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.relationship.friendship.FriendshipScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.FriendshipDetailNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_relationship_friendship_FriendshipScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                FriendshipDetailNavigationKey::class.java,
                FriendshipScreen::class.java
            )
        )
    }

}
