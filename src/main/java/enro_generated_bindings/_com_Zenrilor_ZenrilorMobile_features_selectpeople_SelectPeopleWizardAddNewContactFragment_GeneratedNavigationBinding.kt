package obririo

import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardAddNewContactFragment
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardAddNewContactNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardAddNewContactFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardAddNewContactNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_selectpeople_SelectPeopleWizardAddNewContactFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                SelectPeopleWizardAddNewContactNavigationKey::class.java,
                SelectPeopleWizardAddNewContactFragment::class.java
            )
        )
    }

}
