/*
 * Maps ViewImageNavigationKey to the ViewFullImageFragment fragment: the annotation names both
 * classes as strings, and invoke registers the same pair on a module scope.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.shared.ViewImageNavigationKey
import com.Zenrilor.ZenrilorMobile.utils.ViewFullImageFragment
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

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
        // Both arguments are Java Class objects (::class.java), and each call of invoke makes
        // exactly one binding() call on the scope it is given.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ViewImageNavigationKey::class.java,
                ViewFullImageFragment::class.java
            )
        )
    }
}
