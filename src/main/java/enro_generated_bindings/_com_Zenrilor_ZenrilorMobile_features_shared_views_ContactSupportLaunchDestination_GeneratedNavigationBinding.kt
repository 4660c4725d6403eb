/*
 * Registers a synthetic destination so that ContactSupportNavigationKey is handled by
 * ContactSupportLaunchDestination in an Enro module scope. The class is a function of
 * NavigationModuleScope, and calling it once registers the binding.
 */
package enro_generated_bindings

import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.features.shared.ContactSupportNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.views.ContactSupportLaunchDestination
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.synthetic.SyntheticDestination
import dev.enro.core.synthetic.SyntheticNavigationBinding

@StabilityInferred(parameters = 1)
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.shared.views.ContactSupportLaunchDestination",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ContactSupportNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_shared_views_ContactSupportLaunchDestination_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {

    override operator fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            SyntheticNavigationBinding(
                ContactSupportNavigationKey::class
            ) {
                // Every run of this lambda builds a separate destination by reflection, so no
                // instance is shared between navigations. The class needs a public no-argument
                // constructor, and the cast checks only the raw SyntheticDestination type.
                ContactSupportLaunchDestination::class.java.newInstance()
                        as SyntheticDestination<ContactSupportNavigationKey>
            }
        )
    }
}
