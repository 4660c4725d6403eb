package obririo

import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PDebitCardSettingsDialogFragment
import com.Zenrilor.ZenrilorMobile.features.shared.SWPDebitCardSettingsModalNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PDebitCardSettingsDialogFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.SWPDebitCardSettingsModalNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_p2p_ZenrilorP2PDebitCardSettingsDialogFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                SWPDebitCardSettingsModalNavigationKey::class.java,
                ZenrilorP2PDebitCardSettingsDialogFragment::class.java
            )
        )
    }

}
