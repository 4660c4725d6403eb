package obririo

import com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ActivityNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ActivityNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_dashboard_ActivityFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ActivityNavigationKey::class.java,
                ActivityFragment::class.java
            )
        )
    }

}
