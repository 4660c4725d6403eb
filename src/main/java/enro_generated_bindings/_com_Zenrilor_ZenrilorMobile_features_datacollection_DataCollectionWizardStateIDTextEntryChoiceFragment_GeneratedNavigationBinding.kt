package obririo

import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardStateIDTextEntryChoiceFragment
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardStateIDTextNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardStateIDTextEntryChoiceFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardStateIDTextNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_datacollection_DataCollectionWizardStateIDTextEntryChoiceFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                DataCollectionWizardStateIDTextNavigationKey::class.java,
                DataCollectionWizardStateIDTextEntryChoiceFragment::class.java
            )
        )
    }

}
