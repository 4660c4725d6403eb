/*
 * Connects ImportedTransactionSourceSettingsNavigationKey to
 * ImportedTransactionSourceSettingDialogFragment. When invoked on a NavigationModuleScope, it adds
 * one fragment binding pairing the key class with the dialog fragment class.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.p2p.ImportedTransactionSourceSettingDialogFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionSourceSettingsNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The key name says Settings while the fragment name says Setting. Each string must match its own
 * class exactly, and the pairing itself comes only from the class literals in invoke.
 */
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
