/*
 * Tells the Enro navigation module that opening a HalfSheetModuleNavigationKey shows
 * HalfSheetModuleDialogFragment, the one destination here from the halfsheet feature package. The
 * binding is added only when invoke is called with a NavigationModuleScope.
 */
package enro_generated_bindings

import androidx.compose.runtime.internal.StabilityInferred

import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetModuleDialogFragment
import com.Zenrilor.ZenrilorMobile.features.shared.HalfSheetModuleNavigationKey

import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@StabilityInferred(parameters = 1)
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetModuleDialogFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.HalfSheetModuleNavigationKey"
)
/**
 * Function1<NavigationModuleScope, Unit> is the same type as (NavigationModuleScope) -> Unit, so
 * an instance is called like a lambda on the scope.
 */
class _com_Zenrilor_ZenrilorMobile_features_halfsheet_HalfSheetModuleDialogFragment_GeneratedNavigationBinding :
    Function1<NavigationModuleScope, Unit> {
  override operator fun invoke(navigationModuleScope: NavigationModuleScope) {
  // A dialog fragment is bound with the same fragment form as the plain fragments, key class first
  // and destination second.
  navigationModuleScope.binding(createFragmentNavigationBinding(
      HalfSheetModuleNavigationKey::class.java,
      HalfSheetModuleDialogFragment::class.java
      ))
  }
}
