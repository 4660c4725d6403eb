package obririo

import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardUpdateRequiredFragment
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardUpdateRequiredNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardUpdateRequiredFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardUpdateRequiredNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_datacollection_DataCollectionWizardUpdateRequiredFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                DataCollectionWizardUpdateRequiredNavigationKey::class.java,
                DataCollectionWizardUpdateRequiredFragment::class.java
            )
        )
    }

}
