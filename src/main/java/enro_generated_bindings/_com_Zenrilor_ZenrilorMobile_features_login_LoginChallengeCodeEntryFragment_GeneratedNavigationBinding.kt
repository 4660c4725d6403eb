package obririo

import com.Zenrilor.ZenrilorMobile.features.login.LoginChallengeCodeEntryFragment
import com.Zenrilor.ZenrilorMobile.features.shared.LoginChallengeCodeEntryNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.login.LoginChallengeCodeEntryFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.LoginChallengeCodeEntryNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_login_LoginChallengeCodeEntryFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                LoginChallengeCodeEntryNavigationKey::class.java,
                LoginChallengeCodeEntryFragment::class.java
            )
        )
    }

}
