package obririo

import com.Zenrilor.ZenrilorMobile.views.GroupInviteAcceptanceFragment
import com.Zenrilor.ZenrilorMobile.features.shared.GroupInviteAcceptanceNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.views.GroupInviteAcceptanceFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.GroupInviteAcceptanceNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_views_GroupInviteAcceptanceFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                GroupInviteAcceptanceNavigationKey::class.java,
                GroupInviteAcceptanceFragment::class.java
            )
        )
    }

}
