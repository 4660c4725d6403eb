/*
 * Tells the Enro navigation module that opening an ExpenseDetailsNavigationKey shows
 * ExpenseDetailsFragment. The binding is added only when invoke is called with a
 * NavigationModuleScope.
 */
package enro_generated_bindings

import androidx.compose.runtime.internal.StabilityInferred

import com.Zenrilor.ZenrilorMobile.features.expense.ExpenseDetailsFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ExpenseDetailsNavigationKey

import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@StabilityInferred(parameters = 1)
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.expense.ExpenseDetailsFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ExpenseDetailsNavigationKey"
)
/**
 * Because the class implements Function1<NavigationModuleScope, Unit>, the operator invoke below
 * lets an instance be called like a lambda on the scope.
 */
class _com_Zenrilor_ZenrilorMobile_features_expense_ExpenseDetailsFragment_GeneratedNavigationBinding :
    Function1<NavigationModuleScope, Unit> {
  override operator fun invoke(navigationModuleScope: NavigationModuleScope) {
  // Key class first, destination second, the same pair that the annotation records as class names.
  navigationModuleScope.binding(createFragmentNavigationBinding(
      ExpenseDetailsNavigationKey::class.java,
      ExpenseDetailsFragment::class.java
      ))
  }
}
