package obririo

import com.Zenrilor.ZenrilorMobile.views.GroupFirstLaunchScreen
import com.Zenrilor.ZenrilorMobile.features.shared.GroupFirstLaunchNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.views.GroupFirstLaunchScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.GroupFirstLaunchNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_views_GroupFirstLaunchScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                GroupFirstLaunchNavigationKey::class.java,
                GroupFirstLaunchScreen::class.java
            )
        )
    }

}
