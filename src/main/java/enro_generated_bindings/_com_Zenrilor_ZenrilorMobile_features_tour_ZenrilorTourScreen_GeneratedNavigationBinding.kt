package obririo

import com.Zenrilor.ZenrilorMobile.features.shared.TourNavigationKey
import com.Zenrilor.ZenrilorMobile.features.tour.ZenrilorTourScreen
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

/**
 * These two strings name the bound classes in full and must match the class references passed
 * below.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.tour.ZenrilorTourScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.TourNavigationKey"
)
class _com_Zenrilor_ZenrilorMobile_features_tour_ZenrilorTourScreen_GeneratedNavigationBinding: (NavigationModuleScope) -> Unit {
    override fun invoke(
        navigationModuleScope: NavigationModuleScope,
    ) {
        // Opening a TourNavigationKey shows ZenrilorTourScreen as a fragment destination.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                TourNavigationKey::class.java,
                ZenrilorTourScreen::class.java
            )
        )
    }
}
