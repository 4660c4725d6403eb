package obririo

import com.Zenrilor.ZenrilorMobile.features.login.LoginPhonePromptSuccessFragment
import com.Zenrilor.ZenrilorMobile.features.shared.LoginPhonePromptSuccessNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.login.LoginPhonePromptSuccessFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.LoginPhonePromptSuccessNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_login_LoginPhonePromptSuccessFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                LoginPhonePromptSuccessNavigationKey::class.java,
                LoginPhonePromptSuccessFragment::class.java
            )
        )
    }

}
