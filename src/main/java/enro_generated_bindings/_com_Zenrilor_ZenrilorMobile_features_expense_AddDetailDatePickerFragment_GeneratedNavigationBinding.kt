/*
 * Maps AddDetailDatePickerKey to AddDetailDatePickerFragment by adding a fragment binding to the
 * navigation module scope passed to invoke.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.expense.AddDetailDatePickerFragment
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailDatePickerKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The key lives in the shared package while the fragment lives in the expense package; both
 * strings carry their full package paths.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.expense.AddDetailDatePickerFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.AddDetailDatePickerKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_expense_AddDetailDatePickerFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * Works only through the scope parameter and keeps no state between calls.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Builder arguments are key class first, fragment class second.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                AddDetailDatePickerKey::class.java,
                AddDetailDatePickerFragment::class.java
            )
        )
    }

}
