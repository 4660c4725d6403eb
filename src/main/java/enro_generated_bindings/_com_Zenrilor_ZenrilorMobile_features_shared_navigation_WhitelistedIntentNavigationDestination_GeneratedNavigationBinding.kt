/*
 * Registers a synthetic destination with an Enro module scope, so that a
 * WhitelistedIntentNavigationKey is handled by WhitelistedIntentNavigationDestination. The class
 * is itself a function of NavigationModuleScope, and calling it with a scope makes one binding
 * call.
 */
package enro_generated_bindings

import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.features.shared.WhitelistedIntentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.WhitelistedIntentNavigationDestination
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.synthetic.SyntheticDestination
import dev.enro.core.synthetic.SyntheticNavigationBinding

@StabilityInferred(parameters = 1)
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.shared.navigation.WhitelistedIntentNavigationDestination",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.WhitelistedIntentNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_shared_navigation_WhitelistedIntentNavigationDestination_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {

    override operator fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            SyntheticNavigationBinding(
                WhitelistedIntentNavigationKey::class
            ) {
                // Each time this lambda runs, it builds a fresh destination by reflection, which
                // needs a reachable no-argument constructor. The cast checks only the raw
                // SyntheticDestination type, so the key type argument is not verified at run time.
                WhitelistedIntentNavigationDestination::class.java.newInstance()
                        as SyntheticDestination<WhitelistedIntentNavigationKey>
            }
        )
    }
}
