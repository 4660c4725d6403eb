/*
 * Links DataCollectionWizardFailureNavigationKey to the DataCollectionWizardFailureFragment. When
 * invoke is called with a NavigationModuleScope, it adds one fragment binding, so the key resolves
 * to the wizard's failure fragment.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardFailureFragment
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardFailureNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardFailureFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardFailureNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_datacollection_DataCollectionWizardFailureFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The key class comes first and the fragment class second. The annotation above spells out
        // both names, so a rename must change them too.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                DataCollectionWizardFailureNavigationKey::class.java,
                DataCollectionWizardFailureFragment::class.java
            )
        )
    }

}
