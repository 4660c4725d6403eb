/*
 * Registers ImportedTransactionSourceOnboardingNavigationKey as the key for
 * ImportedTransactionSourceOnboardingScreen, adding one fragment binding to the navigation module
 * scope that invoke receives.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionSourceOnboardingScreen
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionSourceOnboardingNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The destination is named Screen rather than Fragment but is bound with the fragment builder; its
 * string must equal the class's fully qualified name.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionSourceOnboardingScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionSourceOnboardingNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_importedtransactions_ImportedTransactionSourceOnboardingScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * The scope is the only input; no fields or other state are involved.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Argument order is key class first, destination class second.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ImportedTransactionSourceOnboardingNavigationKey::class.java,
                ImportedTransactionSourceOnboardingScreen::class.java
            )
        )
    }

}
