/*
 * Tells the Enro navigation module that opening an AddExpenseNavigationKey launches the
 * AddExpenseScreen activity. The mapping exists only after invoke has run on a
 * NavigationModuleScope.
 */
package enro_generated_bindings

import androidx.compose.runtime.internal.StabilityInferred

import com.Zenrilor.ZenrilorMobile.features.expense.AddExpenseScreen
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseNavigationKey

import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.activity.createActivityNavigationBinding
import dev.enro.core.controller.NavigationModuleScope

@StabilityInferred(parameters = 1)
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.expense.AddExpenseScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseNavigationKey"
)
/**
 * As a (NavigationModuleScope) -> Unit, an instance is applied to the scope like a lambda.
 */
class _com_Zenrilor_ZenrilorMobile_features_expense_AddExpenseScreen_GeneratedNavigationBinding : (
    NavigationModuleScope
) -> Unit {
  override fun invoke(navigationModuleScope: NavigationModuleScope) {
  // The activity form of the binding is used here, unlike the fragment bindings beside it, so this
  // key leads to an activity and not a fragment.
  navigationModuleScope.binding(createActivityNavigationBinding(
      AddExpenseNavigationKey::class.java,
      AddExpenseScreen::class.java
      ))
  }
}
