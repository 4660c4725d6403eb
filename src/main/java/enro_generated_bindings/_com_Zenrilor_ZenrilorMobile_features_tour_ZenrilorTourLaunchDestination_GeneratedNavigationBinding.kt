package obririo

import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorTourNavigationKey
import com.Zenrilor.ZenrilorMobile.features.tour.ZenrilorTourLaunchDestination
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.synthetic.SyntheticNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.tour.ZenrilorTourLaunchDestination",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorTourNavigationKey"
)
/**
 * A function of the module scope, so this binding is registered by invoking it with that scope.
 */
class _com_Zenrilor_ZenrilorMobile_features_tour_ZenrilorTourLaunchDestination_GeneratedNavigationBinding: (NavigationModuleScope) -> Unit {
    override fun invoke(
        navigationModuleScope: NavigationModuleScope,
    ) {
        navigationModuleScope.binding(
            SyntheticNavigationBinding(
                ZenrilorTourNavigationKey::class,
                { ZenrilorTourLaunchDestination::class.java.newInstance() }
            )
        )
    }
}
