package obririo

import com.Zenrilor.ZenrilorMobile.features.selectpeople.AddToGroupModalFragment
import com.Zenrilor.ZenrilorMobile.features.shared.AddToGroupModalNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.selectpeople.AddToGroupModalFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.AddToGroupModalNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_selectpeople_AddToGroupModalFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                AddToGroupModalNavigationKey::class.java,
                AddToGroupModalFragment::class.java
            )
        )
    }

}
