/*
 * Registers AddDetailNavigationKey as the key that opens AddDetailFragment, by handing one
 * fragment binding to the navigation module scope given to invoke.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.expense.AddDetailFragment
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * Destination is in the expense package, key in the shared package; a move of either needs this
 * string updated.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.expense.AddDetailFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.AddDetailNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_expense_AddDetailFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * Each invocation adds the binding once to the supplied scope.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The fragment builder takes the key class before the fragment class.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                AddDetailNavigationKey::class.java,
                AddDetailFragment::class.java
            )
        )
    }

}
