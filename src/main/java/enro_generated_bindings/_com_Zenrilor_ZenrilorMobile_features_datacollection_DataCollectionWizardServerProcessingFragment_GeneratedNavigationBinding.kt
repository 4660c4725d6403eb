package obririo

import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardServerProcessingFragment
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardServerProcessingNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardServerProcessingFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardServerProcessingNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_datacollection_DataCollectionWizardServerProcessingFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                DataCollectionWizardServerProcessingNavigationKey::class.java,
                DataCollectionWizardServerProcessingFragment::class.java
            )
        )
    }

}
