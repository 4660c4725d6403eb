package obririo

import com.Zenrilor.ZenrilorMobile.views.PasswordResetLinkActivity
import com.Zenrilor.ZenrilorMobile.features.shared.PasswordResetLinkNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.activity.createActivityNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.views.PasswordResetLinkActivity",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.PasswordResetLinkNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_views_PasswordResetLinkActivity_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createActivityNavigationBinding(
                PasswordResetLinkNavigationKey::class.java,
                PasswordResetLinkActivity::class.java
            )
        )
    }

}
