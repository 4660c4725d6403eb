/*
 * Binds SelectPeopleWizardEditContactNavigationKey to SelectPeopleWizardEditContactFragment, so
 * Enro shows that fragment for the key. Applying the object to a NavigationModuleScope adds this
 * single binding to it.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardEditContactFragment
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardEditContactNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * These strings repeat, by name, the pair that invoke binds by class, so a rename has to touch
 * both.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardEditContactFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardEditContactNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_selectpeople_SelectPeopleWizardEditContactFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The key class comes first and the fragment class second. The binding is added to the
        // scope passed in.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                SelectPeopleWizardEditContactNavigationKey::class.java,
                SelectPeopleWizardEditContactFragment::class.java
            )
        )
    }

}
