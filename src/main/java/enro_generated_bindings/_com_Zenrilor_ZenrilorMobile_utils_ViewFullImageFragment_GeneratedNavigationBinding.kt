package obririo

import com.Zenrilor.ZenrilorMobile.features.shared.ViewImageNavigationKey
import com.Zenrilor.ZenrilorMobile.utils.ViewFullImageFragment
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.utils.ViewFullImageFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ViewImageNavigationKey"
)
/**
 * Registering on the given scope maps ViewImageNavigationKey from features.shared to the
 * ViewFullImageFragment fragment, which sits under utils.
 */
class _com_Zenrilor_ZenrilorMobile_utils_ViewFullImageFragment_GeneratedNavigationBinding: (NavigationModuleScope) -> Unit {
    override fun invoke(
        navigationModuleScope: NavigationModuleScope,
    ) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ViewImageNavigationKey::class.java,
                ViewFullImageFragment::class.java
            )
        )
    }
}
