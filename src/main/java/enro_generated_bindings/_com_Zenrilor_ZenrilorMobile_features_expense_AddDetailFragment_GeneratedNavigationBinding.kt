package obririo

import com.Zenrilor.ZenrilorMobile.features.expense.AddDetailFragment
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.expense.AddDetailFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.AddDetailNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_expense_AddDetailFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                AddDetailNavigationKey::class.java,
                AddDetailFragment::class.java
            )
        )
    }

}
