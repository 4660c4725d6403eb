package obririo

import com.Zenrilor.ZenrilorMobile.views.RecentActivityScreen
import com.Zenrilor.ZenrilorMobile.features.shared.RecentActivityNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.views.RecentActivityScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.RecentActivityNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_views_RecentActivityScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                RecentActivityNavigationKey::class.java,
                RecentActivityScreen::class.java
            )
        )
    }

}
