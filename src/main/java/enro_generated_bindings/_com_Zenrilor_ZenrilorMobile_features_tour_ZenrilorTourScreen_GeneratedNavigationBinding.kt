/*
 * Binds TourNavigationKey to ZenrilorTourScreen so that Enro opens that screen as a fragment.
 * Calling invoke with a NavigationModuleScope adds this single binding to that scope.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.shared.TourNavigationKey
import com.Zenrilor.ZenrilorMobile.features.tour.ZenrilorTourScreen
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The annotation's strings name the same two classes passed to createFragmentNavigationBinding, so
 * renaming either class means updating both places.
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
