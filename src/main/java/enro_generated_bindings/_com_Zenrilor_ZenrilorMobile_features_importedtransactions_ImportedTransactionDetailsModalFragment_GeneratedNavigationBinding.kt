/*
 * Tells the Enro navigation module that opening an ImportedTransactionModalNavigationKey shows
 * ImportedTransactionDetailsModalFragment, the one destination here from the importedtransactions
 * package. Its key still comes from the shared package like the others. The binding is added only
 * when invoke is called with a NavigationModuleScope.
 */
package enro_generated_bindings

import androidx.compose.runtime.internal.StabilityInferred

import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionDetailsModalFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionModalNavigationKey

import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@StabilityInferred(parameters = 1)
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionDetailsModalFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionModalNavigationKey"
)
/**
 * Function1<NavigationModuleScope, Unit> is the same type as (NavigationModuleScope) -> Unit, so
 * the operator invoke lets an instance be applied to the scope like a lambda.
 */
class _com_Zenrilor_ZenrilorMobile_features_importedtransactions_ImportedTransactionDetailsModalFragment_GeneratedNavigationBinding :
    Function1<NavigationModuleScope, Unit> {
  override operator fun invoke(navigationModuleScope: NavigationModuleScope) {
  // Key class first, destination second, the same pair that the annotation names as strings.
  navigationModuleScope.binding(createFragmentNavigationBinding(
      ImportedTransactionModalNavigationKey::class.java,
      ImportedTransactionDetailsModalFragment::class.java
      ))
  }
}
