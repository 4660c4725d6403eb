/*
 * Tells the Enro navigation module that opening a MultiplePayerNavigationKey shows
 * MultiplePayersFragment. The binding is added only when invoke is called with a
 * NavigationModuleScope.
 */
package enro_generated_bindings

import androidx.compose.runtime.internal.StabilityInferred

import com.Zenrilor.ZenrilorMobile.features.expense.MultiplePayersFragment
import com.Zenrilor.ZenrilorMobile.features.shared.MultiplePayerNavigationKey

import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@StabilityInferred(parameters = 1)
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.expense.MultiplePayersFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.MultiplePayerNavigationKey"
)
/**
 * Function1<NavigationModuleScope, Unit> is the same type as (NavigationModuleScope) -> Unit, so
 * an instance is applied to the scope like a lambda.
 */
class _com_Zenrilor_ZenrilorMobile_features_expense_MultiplePayersFragment_GeneratedNavigationBinding :
    Function1<NavigationModuleScope, Unit> {
  override operator fun invoke(navigationModuleScope: NavigationModuleScope) {
  // The key is named in the singular and the fragment in the plural; the names are used as
  // written, key first and destination second.
  navigationModuleScope.binding(createFragmentNavigationBinding(
      MultiplePayerNavigationKey::class.java,
      MultiplePayersFragment::class.java
      ))
  }
}
