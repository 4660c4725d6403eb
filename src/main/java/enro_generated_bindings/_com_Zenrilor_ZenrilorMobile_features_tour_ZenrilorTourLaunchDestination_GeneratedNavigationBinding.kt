/*
 * Registers one navigation binding that pairs ZenrilorTourNavigationKey with a factory for
 * ZenrilorTourLaunchDestination; the annotation records both by name, and invoking the class with
 * a NavigationModuleScope adds the binding.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorTourNavigationKey
import com.Zenrilor.ZenrilorMobile.features.tour.ZenrilorTourLaunchDestination
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.synthetic.SyntheticNavigationBinding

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
        // The key goes in as a KClass, not a Java Class as in the fragment bindings, and the
        // lambda builds a fresh destination by reflection on each call, so the destination needs a
        // public no-argument constructor.
        navigationModuleScope.binding(
            SyntheticNavigationBinding(
                ZenrilorTourNavigationKey::class,
                { ZenrilorTourLaunchDestination::class.java.newInstance() }
            )
        )
    }
}
