/*
 * Binds ZenrilorBiometricsConsentNavigationKey to BiometricsConsentFragment as a plain fragment
 * destination, apart from the modal key that opens BiometricsConsentDialogFragment.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.applock.BiometricsConsentFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorBiometricsConsentNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The annotation names the same two classes as fully qualified strings.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.applock.BiometricsConsentFragment",
    navigationKey =
        "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorBiometricsConsentNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_applock_BiometricsConsentFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // invoke registers only this one pair; the scope passed in receives it and the class
        // itself keeps nothing.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ZenrilorBiometricsConsentNavigationKey::class.java,
                BiometricsConsentFragment::class.java
            )
        )
    }
}
