/*
 * Binds AddDetailGroupPickerKey to AddDetailGroupPickerFragment by adding a single fragment
 * binding to the navigation module scope passed to invoke.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.expense.AddDetailGroupPickerFragment
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailGroupPickerKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * Both strings here must match, character for character, the fully qualified names of the two
 * class literals used in invoke.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.expense.AddDetailGroupPickerFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.AddDetailGroupPickerKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_expense_AddDetailGroupPickerFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * Returns Unit; the binding registered on the scope is its only effect.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Key class first, fragment class second; reversing them would mismatch the types.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                AddDetailGroupPickerKey::class.java,
                AddDetailGroupPickerFragment::class.java
            )
        )
    }

}
