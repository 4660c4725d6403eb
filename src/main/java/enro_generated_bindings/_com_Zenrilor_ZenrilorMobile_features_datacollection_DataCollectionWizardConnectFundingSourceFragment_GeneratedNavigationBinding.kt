/*
 * Links DataCollectionWizardConnectFundingSourceNavigationKey to the
 * DataCollectionWizardConnectFundingSourceFragment. When invoke is called with a
 * NavigationModuleScope, it adds one fragment binding to that scope, so navigating with the key
 * shows the step for connecting a funding source.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardConnectFundingSourceFragment
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardConnectFundingSourceNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardConnectFundingSourceFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardConnectFundingSourceNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_datacollection_DataCollectionWizardConnectFundingSourceFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Key class first, fragment class second. The annotation's destination and navigationKey
        // strings name the same classes and must be updated alongside them.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                DataCollectionWizardConnectFundingSourceNavigationKey::class.java,
                DataCollectionWizardConnectFundingSourceFragment::class.java
            )
        )
    }

}
