package obririo

import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsSplitModalFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionSplitModalNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsSplitModalFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionSplitModalNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_importedtransactions_ImportedTransactionsSplitModalFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ImportedTransactionSplitModalNavigationKey::class.java,
                ImportedTransactionsSplitModalFragment::class.java
            )
        )
    }

}
