/*
 * Tells the Enro navigation module that opening a SplitChoicesNavigationKey shows
 * SplitChoicesFragment. The binding is added only when invoke is called with a
 * NavigationModuleScope.
 */
package enro_generated_bindings

import androidx.compose.runtime.internal.StabilityInferred

import com.Zenrilor.ZenrilorMobile.features.expense.SplitChoicesFragment
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesNavigationKey

import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@StabilityInferred(parameters = 1)
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.expense.SplitChoicesFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesNavigationKey"
)
/**
 * Function1<NavigationModuleScope, Unit> is the same type as (NavigationModuleScope) -> Unit, so
 * an instance is called like a lambda on the scope.
 */
class _com_Zenrilor_ZenrilorMobile_features_expense_SplitChoicesFragment_GeneratedNavigationBinding :
    Function1<NavigationModuleScope, Unit> {
  override operator fun invoke(navigationModuleScope: NavigationModuleScope) {
  // Key class first, destination second, the same pair that the annotation records as strings.
  navigationModuleScope.binding(createFragmentNavigationBinding(
      SplitChoicesNavigationKey::class.java,
      SplitChoicesFragment::class.java
      ))
  }
}
