/*
 * Links DataCollectionWizardAddressNavigationKey to the DataCollectionWizardAddressFragment.
 * invoke takes a NavigationModuleScope and adds one fragment binding, so navigating with the key
 * opens the address step of the data collection wizard.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardAddressFragment
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardAddressNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardAddressFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardAddressNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_datacollection_DataCollectionWizardAddressFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The key class comes first and the fragment class second. The annotation above names both
        // as strings, which must change with any rename.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                DataCollectionWizardAddressNavigationKey::class.java,
                DataCollectionWizardAddressFragment::class.java
            )
        )
    }

}
