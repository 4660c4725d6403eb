/*
 * Registers one navigation binding, so that ZenrilorBiometricsSettingsNavigationKey resolves to
 * BiometricsSettingsFragment. The annotation records the pair as fully qualified name strings, and
 * invoke adds the same pair, as class objects, to whichever NavigationModuleScope it is given.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.applock.BiometricsSettingsFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorBiometricsSettingsNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * These strings must equal the fully qualified names of the two classes passed in invoke, since
 * moving or renaming either class does not rewrite them.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.applock.BiometricsSettingsFragment",
    navigationKey =
        "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorBiometricsSettingsNavigationKey"
)
/**
 * Function1 lets a module apply this binding by invoking it with its NavigationModuleScope.
 */
public class _com_Zenrilor_ZenrilorMobile_features_applock_BiometricsSettingsFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Registers one key-to-fragment pair, so a caller holding
        // ZenrilorBiometricsSettingsNavigationKey gets BiometricsSettingsFragment.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ZenrilorBiometricsSettingsNavigationKey::class.java,
                BiometricsSettingsFragment::class.java
            )
        )
    }
}
