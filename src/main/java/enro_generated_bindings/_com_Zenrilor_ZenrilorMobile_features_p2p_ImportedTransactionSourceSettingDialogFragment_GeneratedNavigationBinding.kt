package obririo

import com.Zenrilor.ZenrilorMobile.features.p2p.ImportedTransactionSourceSettingDialogFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionSourceSettingsNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.p2p.ImportedTransactionSourceSettingDialogFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionSourceSettingsNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_p2p_ImportedTransactionSourceSettingDialogFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ImportedTransactionSourceSettingsNavigationKey::class.java,
                ImportedTransactionSourceSettingDialogFragment::class.java
            )
        )
    }

}
