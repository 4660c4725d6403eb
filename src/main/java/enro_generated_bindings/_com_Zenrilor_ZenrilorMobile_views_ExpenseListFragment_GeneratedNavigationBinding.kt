/*
 * Registers ExpenseListFragment as the fragment destination for ExpenseListNavigationKey when the
 * class is invoked with a NavigationModuleScope.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.shared.ExpenseListNavigationKey
import com.Zenrilor.ZenrilorMobile.views.ExpenseListFragment
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The annotation carries the pair only as text, while the compiler checks just the class
 * references in invoke, so a typo in these strings is not caught at compile time.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.views.ExpenseListFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ExpenseListNavigationKey"
)
class _com_Zenrilor_ZenrilorMobile_views_ExpenseListFragment_GeneratedNavigationBinding: (NavigationModuleScope) -> Unit {
    override fun invoke(
        navigationModuleScope: NavigationModuleScope,
    ) {
        // ExpenseListNavigationKey maps to ExpenseListFragment; both classes are named in full in
        // the annotation above and must match these references.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ExpenseListNavigationKey::class.java,
                ExpenseListFragment::class.java
            )
        )
    }
}
