/*
 * Registers DataCollectionWizardSSNNavigationKey as the key that opens
 * DataCollectionWizardSSNFragment, by adding one fragment binding to the navigation module scope
 * supplied to invoke.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardSSNFragment
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardSSNNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * Destination and key strings mirror the class literals inside invoke and must be kept in step
 * with them.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardSSNFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardSSNNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_datacollection_DataCollectionWizardSSNFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * Applying this function twice to one scope would add the same pairing twice.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Key class first, fragment class second.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                DataCollectionWizardSSNNavigationKey::class.java,
                DataCollectionWizardSSNFragment::class.java
            )
        )
    }

}
