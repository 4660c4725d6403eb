package obririo

import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionUpsellFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionUpsellNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionUpsellFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionUpsellNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_importedtransactions_ImportedTransactionUpsellFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ImportedTransactionUpsellNavigationKey::class.java,
                ImportedTransactionUpsellFragment::class.java
            )
        )
    }

}
