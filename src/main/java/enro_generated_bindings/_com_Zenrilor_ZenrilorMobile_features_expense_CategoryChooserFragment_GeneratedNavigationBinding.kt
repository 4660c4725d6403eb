/*
 * Tells the Enro navigation module that opening a CategoryChooserKey shows
 * CategoryChooserFragment. The binding is added only when invoke is called with a
 * NavigationModuleScope.
 */
package enro_generated_bindings

import androidx.compose.runtime.internal.StabilityInferred

import com.Zenrilor.ZenrilorMobile.features.expense.CategoryChooserFragment
import com.Zenrilor.ZenrilorMobile.features.shared.CategoryChooserKey

import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@StabilityInferred(parameters = 1)
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.expense.CategoryChooserFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.CategoryChooserKey"
)
/**
 * Function1<NavigationModuleScope, Unit> is the same type as (NavigationModuleScope) -> Unit, so
 * the operator invoke lets an instance be called like a lambda.
 */
class _com_Zenrilor_ZenrilorMobile_features_expense_CategoryChooserFragment_GeneratedNavigationBinding :
    Function1<NavigationModuleScope, Unit> {
  override operator fun invoke(navigationModuleScope: NavigationModuleScope) {
  // Key class first, destination second, the same pair the annotation names as strings.
  navigationModuleScope.binding(createFragmentNavigationBinding(
      CategoryChooserKey::class.java,
      CategoryChooserFragment::class.java
      ))
  }
}
