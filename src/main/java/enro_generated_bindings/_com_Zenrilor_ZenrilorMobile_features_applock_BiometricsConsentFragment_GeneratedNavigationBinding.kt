package obririo

import com.Zenrilor.ZenrilorMobile.features.applock.BiometricsConsentFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorBiometricsConsentNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

/**
 * These strings must name existing classes exactly, since nothing rewrites them on a rename.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.applock.BiometricsConsentFragment",
    navigationKey =
        "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorBiometricsConsentNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_applock_BiometricsConsentFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // This key opens BiometricsConsentFragment, not the dialog variant, which has its own
        // modal key.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ZenrilorBiometricsConsentNavigationKey::class.java,
                BiometricsConsentFragment::class.java
            )
        )
    }
}
