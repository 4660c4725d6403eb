package obririo

import com.Zenrilor.ZenrilorMobile.features.relationship.group.ProPassActivationDialogFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ProPassActivationNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.relationship.group.ProPassActivationDialogFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ProPassActivationNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_relationship_group_ProPassActivationDialogFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ProPassActivationNavigationKey::class.java,
                ProPassActivationDialogFragment::class.java
            )
        )
    }

}
