/*
 * Binds SelectPeopleWizardChoosePeopleNavigationKey to SelectPeopleWizardChoosePeopleFragment, so
 * Enro shows that fragment when navigation asks for the key. Applying the object to a
 * NavigationModuleScope adds this one binding.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardChoosePeopleFragment
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardChoosePeopleNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * These strings name the same key and destination that the body binds by class literal, so a
 * rename has to change both places.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardChoosePeopleFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardChoosePeopleNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_selectpeople_SelectPeopleWizardChoosePeopleFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // createFragmentNavigationBinding pairs the key class with the fragment class, and binding
        // adds that pair to the scope being built.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                SelectPeopleWizardChoosePeopleNavigationKey::class.java,
                SelectPeopleWizardChoosePeopleFragment::class.java
            )
        )
    }

}
