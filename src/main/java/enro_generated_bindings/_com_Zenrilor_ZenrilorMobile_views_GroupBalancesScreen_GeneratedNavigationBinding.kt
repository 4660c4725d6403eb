package obririo

import com.Zenrilor.ZenrilorMobile.views.GroupBalancesScreen
import com.Zenrilor.ZenrilorMobile.features.shared.GroupBalancesNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.views.GroupBalancesScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.GroupBalancesNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_views_GroupBalancesScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                GroupBalancesNavigationKey::class.java,
                GroupBalancesScreen::class.java
            )
        )
    }

}
