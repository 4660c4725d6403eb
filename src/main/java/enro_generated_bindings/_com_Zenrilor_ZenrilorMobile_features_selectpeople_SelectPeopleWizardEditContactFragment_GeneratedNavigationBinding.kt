package obririo

import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardEditContactFragment
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardEditContactNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardEditContactFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardEditContactNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_selectpeople_SelectPeopleWizardEditContactFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                SelectPeopleWizardEditContactNavigationKey::class.java,
                SelectPeopleWizardEditContactFragment::class.java
            )
        )
    }

}
