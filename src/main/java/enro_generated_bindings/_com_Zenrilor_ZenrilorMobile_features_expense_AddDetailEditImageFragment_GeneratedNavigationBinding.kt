package obririo

import com.Zenrilor.ZenrilorMobile.features.expense.AddDetailEditImageFragment
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailEditImageKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.expense.AddDetailEditImageFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.AddDetailEditImageKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_expense_AddDetailEditImageFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                AddDetailEditImageKey::class.java,
                AddDetailEditImageFragment::class.java
            )
        )
    }

}
