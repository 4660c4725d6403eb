/*
 * Registers TransactionSourceAdjustAutoSplitModalFragment as the fragment destination for
 * TransactionSourceAdjustAutoSplitNavigationKey. Invoking the class with a NavigationModuleScope
 * adds this single binding to that scope and returns nothing.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceAdjustAutoSplitNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.views.TransactionSourceAdjustAutoSplitModalFragment
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceAdjustAutoSplitNavigationKey", destination = "com.Zenrilor.ZenrilorMobile.features.shared.views.TransactionSourceAdjustAutoSplitModalFragment")
internal class _com_Zenrilor_ZenrilorMobile_features_shared_views_TransactionSourceAdjustAutoSplitModalFragment_GeneratedNavigationBinding : Function1<NavigationModuleScope, Unit>  {
  /**
   * invoke is the Function1 entry point: whoever holds this object calls it with the module scope,
   * and the binding exists in that scope only after this call.
   */
  public override fun invoke(navigationModuleScope: NavigationModuleScope): Unit {
    navigationModuleScope.binding(createFragmentNavigationBinding(TransactionSourceAdjustAutoSplitNavigationKey::class.java, TransactionSourceAdjustAutoSplitModalFragment::class.java))
    return
  }
}
