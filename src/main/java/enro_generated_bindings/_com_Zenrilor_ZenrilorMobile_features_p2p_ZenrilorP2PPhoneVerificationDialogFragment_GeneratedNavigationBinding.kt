/*
 * Makes ZenrilorP2PPhoneVerificationDialogFragment the fragment for
 * SWPPhoneVerificationNavigationKey. Each call to invoke with a NavigationModuleScope registers
 * this one fragment binding built from the two class objects.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PPhoneVerificationDialogFragment
import com.Zenrilor.ZenrilorMobile.features.shared.SWPPhoneVerificationNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PPhoneVerificationDialogFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.SWPPhoneVerificationNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_p2p_ZenrilorP2PPhoneVerificationDialogFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * The method does nothing except register the binding. The scope it receives decides what
     * happens with the registration.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                SWPPhoneVerificationNavigationKey::class.java,
                ZenrilorP2PPhoneVerificationDialogFragment::class.java
            )
        )
    }

}
