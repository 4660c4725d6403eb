/*
 * Registers LoginPhonePromptSuccessFragment as the fragment Enro opens for a
 * LoginPhonePromptSuccessNavigationKey. The class is a function over NavigationModuleScope, and
 * each call adds that single pairing to the scope it is given.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.login.LoginPhonePromptSuccessFragment
import com.Zenrilor.ZenrilorMobile.features.shared.LoginPhonePromptSuccessNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.login.LoginPhonePromptSuccessFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.LoginPhonePromptSuccessNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_login_LoginPhonePromptSuccessFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * createFragmentNavigationBinding takes the key class first and the fragment class second.
     * This matches the navigationKey and destination fields of the annotation above.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                LoginPhonePromptSuccessNavigationKey::class.java,
                LoginPhonePromptSuccessFragment::class.java
            )
        )
    }

}
