/*
 * Adds one binding so that AddDetailAddNoteKey resolves to AddDetailNoteEntryFragment on the
 * navigation module scope handed to invoke.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.expense.AddDetailNoteEntryFragment
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailAddNoteKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The key name AddDetailAddNoteKey does not follow the fragment's name, so the pairing is fixed
 * only by these strings and the call below.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.expense.AddDetailNoteEntryFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.AddDetailAddNoteKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_expense_AddDetailNoteEntryFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * Stateless Function1 body taking just the scope.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The builder gets the key class, then the fragment class.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                AddDetailAddNoteKey::class.java,
                AddDetailNoteEntryFragment::class.java
            )
        )
    }

}
