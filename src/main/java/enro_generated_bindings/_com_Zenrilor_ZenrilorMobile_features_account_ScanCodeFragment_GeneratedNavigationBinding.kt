/*
 * Binds ScanCodeNavigationKey to ScanCodeFragment, so navigating with that key shows the fragment;
 * the key is declared in features.shared and the fragment in features.account.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.account.ScanCodeFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ScanCodeNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The annotation records the same key and destination that invoke binds, spelled out as fully
 * qualified class names.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.account.ScanCodeFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ScanCodeNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_account_ScanCodeFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ScanCodeNavigationKey::class.java,
                ScanCodeFragment::class.java
            )
        )
    }

}
