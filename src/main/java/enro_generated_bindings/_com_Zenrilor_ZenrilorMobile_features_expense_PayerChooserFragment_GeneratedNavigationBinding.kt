/*
 * Tells the Enro navigation module that opening a PayerChooserNavigationKey shows
 * PayerChooserFragment. The binding is added only when invoke is called with a
 * NavigationModuleScope.
 */
package enro_generated_bindings

import androidx.compose.runtime.internal.StabilityInferred

import com.Zenrilor.ZenrilorMobile.features.expense.PayerChooserFragment
import com.Zenrilor.ZenrilorMobile.features.shared.PayerChooserNavigationKey

import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@StabilityInferred(parameters = 1)
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.expense.PayerChooserFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.PayerChooserNavigationKey"
)
/**
 * Function1<NavigationModuleScope, Unit> is the same type as (NavigationModuleScope) -> Unit, so
 * the operator invoke lets an instance be called like a lambda.
 */
class _com_Zenrilor_ZenrilorMobile_features_expense_PayerChooserFragment_GeneratedNavigationBinding :
    Function1<NavigationModuleScope, Unit> {
  override operator fun invoke(navigationModuleScope: NavigationModuleScope) {
  // Key class first, destination second, the same pair that the annotation names as strings.
  navigationModuleScope.binding(createFragmentNavigationBinding(
      PayerChooserNavigationKey::class.java,
      PayerChooserFragment::class.java
      ))
  }
}
