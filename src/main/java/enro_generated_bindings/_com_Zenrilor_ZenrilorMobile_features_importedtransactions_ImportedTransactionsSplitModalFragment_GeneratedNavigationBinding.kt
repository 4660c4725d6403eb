/*
 * Adds a fragment binding under which ImportedTransactionSplitModalNavigationKey opens
 * ImportedTransactionsSplitModalFragment, registered on the navigation module scope given to
 * invoke.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsSplitModalFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionSplitModalNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The key says Transaction while the destination says Transactions; each string must match its own
 * class exactly.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsSplitModalFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionSplitModalNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_importedtransactions_ImportedTransactionsSplitModalFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * Returns nothing; its one effect is the binding added to the scope.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Key class first, fragment class second in this builder call.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ImportedTransactionSplitModalNavigationKey::class.java,
                ImportedTransactionsSplitModalFragment::class.java
            )
        )
    }

}
