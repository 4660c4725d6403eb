/*
 * Maps ImportedTransactionUpsellNavigationKey to ImportedTransactionUpsellFragment by adding one
 * fragment binding to the navigation module scope passed to invoke.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionUpsellFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionUpsellNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * These two fully qualified names record the same pairing that invoke builds from class literals,
 * so both must change together.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionUpsellFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionUpsellNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_importedtransactions_ImportedTransactionUpsellFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * Adds exactly one binding per call to the given scope.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The fragment builder takes the key class, then the fragment class.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ImportedTransactionUpsellNavigationKey::class.java,
                ImportedTransactionUpsellFragment::class.java
            )
        )
    }

}
