/*
 * Lets ZenrilorBiometricsConsentModalNavigationKey open BiometricsConsentDialogFragment through
 * Enro's fragment binding. The single invoke call registers the pair on the NavigationModuleScope
 * it receives, and the class holds no state between calls.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.applock.BiometricsConsentDialogFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorBiometricsConsentModalNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The navigationKey string names the modal key, the same class passed as the first argument of
 * createFragmentNavigationBinding below.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.applock.BiometricsConsentDialogFragment",
    navigationKey =
        "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorBiometricsConsentModalNavigationKey"
)
/**
 * Being a Function1, the class does its work only when applied to a scope.
 */
public class _com_Zenrilor_ZenrilorMobile_features_applock_BiometricsConsentDialogFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The dialog fragment goes through the same fragment binding as plain fragments. Its modal
        // key is separate from ZenrilorBiometricsConsentNavigationKey, which is bound to
        // BiometricsConsentFragment.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ZenrilorBiometricsConsentModalNavigationKey::class.java,
                BiometricsConsentDialogFragment::class.java
            )
        )
    }
}
