/*
 * Pairs LoginPhonePromptNavigationKey with LoginPhonePromptFragment for Enro navigation. Invoking
 * an instance with a NavigationModuleScope registers one fragment binding that joins the key type
 * to the fragment type, and the class keeps no state of its own.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.login.LoginPhonePromptFragment
import com.Zenrilor.ZenrilorMobile.features.shared.LoginPhonePromptNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * Both strings are plain fully qualified names of the classes passed below. Moving or renaming
 * either class leaves these strings unchanged unless they are edited by hand.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.login.LoginPhonePromptFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.LoginPhonePromptNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_login_LoginPhonePromptFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                LoginPhonePromptNavigationKey::class.java,
                LoginPhonePromptFragment::class.java
            )
        )
    }

}
