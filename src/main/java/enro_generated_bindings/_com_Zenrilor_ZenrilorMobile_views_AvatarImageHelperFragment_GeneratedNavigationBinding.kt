package obririo

import com.Zenrilor.ZenrilorMobile.views.AvatarImageHelperFragment
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.views.AvatarImageHelperFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.views.AvatarImageHelperFragment.AvatarImageHelperNavigationKey"
)
class _com_Zenrilor_ZenrilorMobile_views_AvatarImageHelperFragment_GeneratedNavigationBinding: (NavigationModuleScope) -> Unit {
    override fun invoke(
        navigationModuleScope: NavigationModuleScope,
    ) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                AvatarImageHelperFragment.AvatarImageHelperNavigationKey::class.java,
                AvatarImageHelperFragment::class.java
            )
        )
    }
}
