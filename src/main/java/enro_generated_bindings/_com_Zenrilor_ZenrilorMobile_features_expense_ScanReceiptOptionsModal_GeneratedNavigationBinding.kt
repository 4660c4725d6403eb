/*
 * Tells the Enro navigation module that opening a ScanReceiptOptionsNavigationKey shows
 * ScanReceiptOptionsModal. The binding is added only when invoke is called with a
 * NavigationModuleScope.
 */
package enro_generated_bindings

import androidx.compose.runtime.internal.StabilityInferred

import com.Zenrilor.ZenrilorMobile.features.expense.ScanReceiptOptionsModal
import com.Zenrilor.ZenrilorMobile.features.shared.ScanReceiptOptionsNavigationKey

import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@StabilityInferred(parameters = 1)
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.expense.ScanReceiptOptionsModal",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ScanReceiptOptionsNavigationKey"
)
/**
 * Function1<NavigationModuleScope, Unit> is the same type as (NavigationModuleScope) -> Unit, so
 * the operator invoke lets an instance be applied to the scope like a lambda.
 */
class _com_Zenrilor_ZenrilorMobile_features_expense_ScanReceiptOptionsModal_GeneratedNavigationBinding :
    Function1<NavigationModuleScope, Unit> {
  override operator fun invoke(navigationModuleScope: NavigationModuleScope) {
  // Although the destination is named a modal, it is bound with the fragment form, passing the key
  // class first and the destination second.
  navigationModuleScope.binding(createFragmentNavigationBinding(
      ScanReceiptOptionsNavigationKey::class.java,
      ScanReceiptOptionsModal::class.java
      ))
  }
}
