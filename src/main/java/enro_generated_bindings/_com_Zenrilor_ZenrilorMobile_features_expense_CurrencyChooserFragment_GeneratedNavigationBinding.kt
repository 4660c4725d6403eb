/*
 * Tells the Enro navigation module that opening a CurrencyChooserKey shows
 * CurrencyChooserFragment. The binding is added only when invoke is called with a
 * NavigationModuleScope.
 */
package enro_generated_bindings

import androidx.compose.runtime.internal.StabilityInferred

import com.Zenrilor.ZenrilorMobile.features.expense.CurrencyChooserFragment
import com.Zenrilor.ZenrilorMobile.features.shared.CurrencyChooserKey

import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@StabilityInferred(parameters = 1)
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.expense.CurrencyChooserFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.CurrencyChooserKey"
)
/**
 * Function1<NavigationModuleScope, Unit> is the same type as (NavigationModuleScope) -> Unit, so
 * an instance is called like a lambda on the scope.
 */
class _com_Zenrilor_ZenrilorMobile_features_expense_CurrencyChooserFragment_GeneratedNavigationBinding :
    Function1<NavigationModuleScope, Unit> {
  override operator fun invoke(navigationModuleScope: NavigationModuleScope) {
  // Key class first, destination second; the fragment form of the binding means the destination is
  // shown as a fragment.
  navigationModuleScope.binding(createFragmentNavigationBinding(
      CurrencyChooserKey::class.java,
      CurrencyChooserFragment::class.java
      ))
  }
}
