/*
 * Registers a synthetic destination so that ZenrilorBiometricsPromptNavigationKey is handled by
 * BiometricPromptDestination in an Enro module scope. The class acts as a function of
 * NavigationModuleScope, and a single call registers the binding.
 */
package enro_generated_bindings

import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorBiometricsPromptNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.views.BiometricPromptDestination
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.synthetic.SyntheticDestination
import dev.enro.core.synthetic.SyntheticNavigationBinding

@StabilityInferred(parameters = 1)
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.shared.views.BiometricPromptDestination",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorBiometricsPromptNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_shared_views_BiometricPromptDestination_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {

    override operator fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            SyntheticNavigationBinding(
                ZenrilorBiometricsPromptNavigationKey::class
            ) {
                // A new destination object is created by reflection every time this lambda runs,
                // so the class needs an accessible constructor with no arguments. The cast checks
                // only the erased SyntheticDestination type, and it fails if the class does not
                // implement it.
                BiometricPromptDestination::class.java.newInstance()
                        as SyntheticDestination<ZenrilorBiometricsPromptNavigationKey>
            }
        )
    }
}
