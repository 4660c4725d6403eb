/*
 * Tells the Enro navigation module that opening an
 * AddExpenseRootFragment.InternalAddExpenseFragmentNavigationKey shows AddExpenseRootFragment.
 * Nothing is registered until this class's invoke runs against a NavigationModuleScope.
 */
package enro_generated_bindings

import androidx.compose.runtime.internal.StabilityInferred

import com.Zenrilor.ZenrilorMobile.features.expense.AddExpenseRootFragment

import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@StabilityInferred(parameters = 1)
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.expense.AddExpenseRootFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.expense.AddExpenseRootFragment.InternalAddExpenseFragmentNavigationKey"
)
/**
 * As a (NavigationModuleScope) -> Unit, an instance can be called like a lambda on the module
 * scope it adds to.
 */
class _com_Zenrilor_ZenrilorMobile_features_expense_AddExpenseRootFragment_GeneratedNavigationBinding : (
    NavigationModuleScope
) -> Unit {
  override fun invoke(navigationModuleScope: NavigationModuleScope) {
  // The key class nested inside the fragment comes first and the destination second, matching the
  // pair named in the annotation strings above.
  navigationModuleScope.binding(createFragmentNavigationBinding(
      AddExpenseRootFragment.InternalAddExpenseFragmentNavigationKey::class.java,
      AddExpenseRootFragment::class.java
      ))
  }
}
