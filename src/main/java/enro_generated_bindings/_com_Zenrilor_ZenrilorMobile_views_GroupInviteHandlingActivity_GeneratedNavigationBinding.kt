package obririo

import com.Zenrilor.ZenrilorMobile.views.GroupInviteHandlingActivity
import com.Zenrilor.ZenrilorMobile.features.shared.GroupInviteHandlingNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.activity.createActivityNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.views.GroupInviteHandlingActivity",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.GroupInviteHandlingNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_views_GroupInviteHandlingActivity_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createActivityNavigationBinding(
                GroupInviteHandlingNavigationKey::class.java,
                GroupInviteHandlingActivity::class.java
            )
        )
    }

}
