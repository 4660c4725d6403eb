/*
 * Tells the Enro navigation module that opening a SABExpenseDetailsNavigationKey shows
 * SABExpenseDetailScreen. The binding is added only when invoke is called with a
 * NavigationModuleScope.
 */
package enro_generated_bindings

import androidx.compose.runtime.internal.StabilityInferred

import com.Zenrilor.ZenrilorMobile.features.expense.SABExpenseDetailScreen
import com.Zenrilor.ZenrilorMobile.features.shared.SABExpenseDetailsNavigationKey

import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@StabilityInferred(parameters = 1)
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.expense.SABExpenseDetailScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.SABExpenseDetailsNavigationKey"
)
/**
 * Function1<NavigationModuleScope, Unit> is the same type as (NavigationModuleScope) -> Unit, so
 * an instance is called like a lambda on the scope.
 */
class _com_Zenrilor_ZenrilorMobile_features_expense_SABExpenseDetailScreen_GeneratedNavigationBinding :
    Function1<NavigationModuleScope, Unit> {
  override operator fun invoke(navigationModuleScope: NavigationModuleScope) {
  // Although the destination is named a screen, it is bound with the fragment form, unlike the
  // activity binding used for AddExpenseScreen.
  navigationModuleScope.binding(createFragmentNavigationBinding(
      SABExpenseDetailsNavigationKey::class.java,
      SABExpenseDetailScreen::class.java
      ))
  }
}
