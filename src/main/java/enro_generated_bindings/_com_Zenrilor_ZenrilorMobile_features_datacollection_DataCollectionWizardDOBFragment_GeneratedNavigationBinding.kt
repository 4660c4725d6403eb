/*
 * Links DataCollectionWizardDOBNavigationKey to the DataCollectionWizardDOBFragment. invoke
 * receives a NavigationModuleScope and registers one fragment binding, so the key opens this
 * wizard step.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardDOBFragment
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardDOBNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardDOBFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardDOBNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_datacollection_DataCollectionWizardDOBFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The key class comes first and the fragment class second. Both names also appear as
        // strings in the annotation above, which must match after any rename.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                DataCollectionWizardDOBNavigationKey::class.java,
                DataCollectionWizardDOBFragment::class.java
            )
        )
    }

}
