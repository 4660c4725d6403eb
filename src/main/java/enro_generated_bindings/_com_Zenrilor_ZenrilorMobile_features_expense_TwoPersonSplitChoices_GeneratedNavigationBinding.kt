/*
 * Tells the Enro navigation module that opening a TwoPersonSplitChoicesNavigationKey shows
 * TwoPersonSplitChoices. The binding is added only when invoke is called with a
 * NavigationModuleScope.
 */
package enro_generated_bindings

import androidx.compose.runtime.internal.StabilityInferred

import com.Zenrilor.ZenrilorMobile.features.expense.TwoPersonSplitChoices
import com.Zenrilor.ZenrilorMobile.features.shared.TwoPersonSplitChoicesNavigationKey

import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@StabilityInferred(parameters = 1)
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.expense.TwoPersonSplitChoices",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.TwoPersonSplitChoicesNavigationKey"
)
/**
 * Function1<NavigationModuleScope, Unit> is the same type as (NavigationModuleScope) -> Unit, so
 * the operator invoke lets an instance be applied to the scope like a lambda.
 */
class _com_Zenrilor_ZenrilorMobile_features_expense_TwoPersonSplitChoices_GeneratedNavigationBinding :
    Function1<NavigationModuleScope, Unit> {
  override operator fun invoke(navigationModuleScope: NavigationModuleScope) {
  // The destination has no Fragment suffix, yet it is bound with the fragment form, key class
  // first and destination second.
  navigationModuleScope.binding(createFragmentNavigationBinding(
      TwoPersonSplitChoicesNavigationKey::class.java,
      TwoPersonSplitChoices::class.java
      ))
  }
}
