/*
 * Adds one fragment binding that sends AddDetailEditImageKey to AddDetailEditImageFragment on
 * whatever navigation module scope invoke receives.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.expense.AddDetailEditImageFragment
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailEditImageKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * These fully qualified names must stay identical to the classes imported above, or the two
 * records disagree.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.expense.AddDetailEditImageFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.AddDetailEditImageKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_expense_AddDetailEditImageFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * Calling this as a Function1 with the scope is the only way the binding gets added.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Pairs the key class with the fragment class, in that order.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                AddDetailEditImageKey::class.java,
                AddDetailEditImageFragment::class.java
            )
        )
    }

}
