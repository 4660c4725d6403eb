/*
 * Adds a single binding that maps DataCollectionWizardNameNavigationKey to
 * DataCollectionWizardNameFragment on whatever navigation module scope is passed to invoke.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardNameFragment
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardNameNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardNameFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardNameNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_datacollection_DataCollectionWizardNameFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // createFragmentNavigationBinding builds the key-to-fragment pairing, and binding hands it
        // to the scope.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                DataCollectionWizardNameNavigationKey::class.java,
                DataCollectionWizardNameFragment::class.java
            )
        )
    }

}
