/*
 * Registers an Enro fragment binding that maps PayByBankInviteFriendNavigationKey onto
 * PayByBankInviteFriendDialogFragment each time invoke receives a NavigationModuleScope.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankInviteFriendDialogFragment
import com.Zenrilor.ZenrilorMobile.features.shared.PayByBankInviteFriendNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The annotation names the same key and destination pair as the class literals in invoke, written
 * out as fully qualified strings.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankInviteFriendDialogFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.PayByBankInviteFriendNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_paybybank_PayByBankInviteFriendDialogFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Key class first, dialog class second; the returned binding goes straight to the scope.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                PayByBankInviteFriendNavigationKey::class.java,
                PayByBankInviteFriendDialogFragment::class.java
            )
        )
    }

}
