package obririo

import com.Zenrilor.ZenrilorMobile.features.relationship.group.PlaceholdersUpgradeModalFragment
import com.Zenrilor.ZenrilorMobile.features.shared.PlaceholdersUpgradeModalNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.relationship.group.PlaceholdersUpgradeModalFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.PlaceholdersUpgradeModalNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_relationship_group_PlaceholdersUpgradeModalFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                PlaceholdersUpgradeModalNavigationKey::class.java,
                PlaceholdersUpgradeModalFragment::class.java
            )
        )
    }

}
