/*
 * Registers ImportedTransactionsNavigationKey as the key that opens
 * ImportedTransactionsViewAllScreen, through one fragment binding added to the navigation module
 * scope passed to invoke.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsViewAllScreen
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionsNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The key name omits ViewAll, so the link between key and screen rests on these strings and the
 * call below.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsViewAllScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionsNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_importedtransactions_ImportedTransactionsViewAllScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * Stateless; only the passed scope is touched.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The fragment builder is given the key class, then the destination class.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ImportedTransactionsNavigationKey::class.java,
                ImportedTransactionsViewAllScreen::class.java
            )
        )
    }

}
