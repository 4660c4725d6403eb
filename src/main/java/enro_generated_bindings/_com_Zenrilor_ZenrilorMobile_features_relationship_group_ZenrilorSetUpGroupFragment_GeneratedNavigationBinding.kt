package obririo

import com.Zenrilor.ZenrilorMobile.features.relationship.group.ZenrilorSetUpGroupFragment
import com.Zenrilor.ZenrilorMobile.features.shared.CreateGroupNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.relationship.group.ZenrilorSetUpGroupFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.CreateGroupNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_relationship_group_ZenrilorSetUpGroupFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                CreateGroupNavigationKey::class.java,
                ZenrilorSetUpGroupFragment::class.java
            )
        )
    }

}
