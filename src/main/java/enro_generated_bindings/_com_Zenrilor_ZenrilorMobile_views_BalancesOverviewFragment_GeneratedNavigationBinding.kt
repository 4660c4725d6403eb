package obririo

import com.Zenrilor.ZenrilorMobile.features.shared.BalancesOverviewNavigationKey
import com.Zenrilor.ZenrilorMobile.views.BalancesOverviewFragment
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.views.BalancesOverviewFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.BalancesOverviewNavigationKey"
)
class _com_Zenrilor_ZenrilorMobile_views_BalancesOverviewFragment_GeneratedNavigationBinding: (NavigationModuleScope) -> Unit {
    override fun invoke(
        navigationModuleScope: NavigationModuleScope,
    ) {
        // BalancesOverviewNavigationKey shows BalancesOverviewFragment; renaming either class
        // means updating both the annotation strings and these class references.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                BalancesOverviewNavigationKey::class.java,
                BalancesOverviewFragment::class.java
            )
        )
    }
}
