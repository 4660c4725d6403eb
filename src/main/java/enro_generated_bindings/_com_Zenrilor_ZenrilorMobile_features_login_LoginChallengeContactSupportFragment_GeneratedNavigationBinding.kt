package obririo

import com.Zenrilor.ZenrilorMobile.features.login.LoginChallengeContactSupportFragment
import com.Zenrilor.ZenrilorMobile.features.shared.LoginChallengeContactSupportNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.login.LoginChallengeContactSupportFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.LoginChallengeContactSupportNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_login_LoginChallengeContactSupportFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                LoginChallengeContactSupportNavigationKey::class.java,
                LoginChallengeContactSupportFragment::class.java
            )
        )
    }

}
