/*
 * Links DataCollectionWizardFullSSNNavigationKey to the DataCollectionWizardFullSSNFragment.
 * invoke takes a NavigationModuleScope and registers a single fragment binding in it, so
 * navigating with this key shows that wizard step.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardFullSSNFragment
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardFullSSNNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardFullSSNFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardFullSSNNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_datacollection_DataCollectionWizardFullSSNFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The key class goes first and the fragment class second. The annotation strings repeat
        // both class names and must stay matched with them.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                DataCollectionWizardFullSSNNavigationKey::class.java,
                DataCollectionWizardFullSSNFragment::class.java
            )
        )
    }

}
