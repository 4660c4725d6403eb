package obririo

import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PPhoneVerificationDialogFragment
import com.Zenrilor.ZenrilorMobile.features.shared.SWPPhoneVerificationNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PPhoneVerificationDialogFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.SWPPhoneVerificationNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_p2p_ZenrilorP2PPhoneVerificationDialogFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                SWPPhoneVerificationNavigationKey::class.java,
                ZenrilorP2PPhoneVerificationDialogFragment::class.java
            )
        )
    }

}
