/*
 * Adds one Enro fragment binding that maps SelectPeopleWizardAddNewContactNavigationKey to
 * SelectPeopleWizardAddNewContactFragment on the NavigationModuleScope given to invoke.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardAddNewContactFragment
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardAddNewContactNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * Both strings are the fully qualified names of the classes passed in invoke: the fragment is in
 * features.selectpeople and the key in features.shared.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardAddNewContactFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardAddNewContactNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_selectpeople_SelectPeopleWizardAddNewContactFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Key class first, fragment class second; the built binding goes straight to the scope.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                SelectPeopleWizardAddNewContactNavigationKey::class.java,
                SelectPeopleWizardAddNewContactFragment::class.java
            )
        )
    }

}
