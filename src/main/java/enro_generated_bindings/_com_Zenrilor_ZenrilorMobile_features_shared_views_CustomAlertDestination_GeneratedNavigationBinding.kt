/*
 * Registers a synthetic destination so that CustomAlertNavigationKey is handled by
 * CustomAlertDestination in an Enro module scope. The class works as a function of
 * NavigationModuleScope and makes one binding call when invoked.
 */
package enro_generated_bindings

import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.features.shared.CustomAlertNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.views.CustomAlertDestination
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.synthetic.SyntheticDestination
import dev.enro.core.synthetic.SyntheticNavigationBinding

@StabilityInferred(parameters = 1)
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.shared.views.CustomAlertDestination",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.CustomAlertNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_shared_views_CustomAlertDestination_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {

    override operator fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            SyntheticNavigationBinding(
                CustomAlertNavigationKey::class
            ) {
                // Reflection creates a fresh destination each time the binding asks for one, which
                // requires a reachable no-argument constructor. The unchecked cast verifies only
                // the erased SyntheticDestination type, not the key type argument.
                CustomAlertDestination::class.java.newInstance()
                        as SyntheticDestination<CustomAlertNavigationKey>
            }
        )
    }
}
