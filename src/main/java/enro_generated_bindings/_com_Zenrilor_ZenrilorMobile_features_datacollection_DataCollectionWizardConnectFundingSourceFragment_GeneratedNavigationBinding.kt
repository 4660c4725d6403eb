package obririo

import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardConnectFundingSourceFragment
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardConnectFundingSourceNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardConnectFundingSourceFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardConnectFundingSourceNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_datacollection_DataCollectionWizardConnectFundingSourceFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                DataCollectionWizardConnectFundingSourceNavigationKey::class.java,
                DataCollectionWizardConnectFundingSourceFragment::class.java
            )
        )
    }

}
