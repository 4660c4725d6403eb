/*
 * Registers a fragment binding from RootSearchNavigationKey to AllExpensesScreen when the class is
 * invoked with a NavigationModuleScope.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.shared.RootSearchNavigationKey
import com.Zenrilor.ZenrilorMobile.views.AllExpensesScreen
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.views.AllExpensesScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.RootSearchNavigationKey"
)
/**
 * Implementing the function type (NavigationModuleScope) -> Unit lets an instance be passed or
 * called as a plain function, and calling it is the only step in this file that adds the binding.
 */
class _com_Zenrilor_ZenrilorMobile_views_AllExpensesScreen_GeneratedNavigationBinding: (NavigationModuleScope) -> Unit {
    override fun invoke(
        navigationModuleScope: NavigationModuleScope,
    ) {
        // RootSearchNavigationKey opens AllExpensesScreen; the key and screen names differ, so the
        // key's destination cannot be found by matching names.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                RootSearchNavigationKey::class.java,
                AllExpensesScreen::class.java
            )
        )
    }
}
