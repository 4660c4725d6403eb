/*
 * Registers TransactionSourceTurnOnAutoSplitModalFragment as the fragment Enro shows for
 * TransactionSourceTurnOnAutoSplitNavigationKey, adding this single binding whenever the class is
 * invoked with a NavigationModuleScope.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceTurnOnAutoSplitNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.views.TransactionSourceTurnOnAutoSplitModalFragment
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceTurnOnAutoSplitNavigationKey", destination = "com.Zenrilor.ZenrilorMobile.features.shared.views.TransactionSourceTurnOnAutoSplitModalFragment")
internal class _com_Zenrilor_ZenrilorMobile_features_shared_views_TransactionSourceTurnOnAutoSplitModalFragment_GeneratedNavigationBinding : Function1<NavigationModuleScope, Unit>  {
  public override fun invoke(navigationModuleScope: NavigationModuleScope): Unit {
    // A fragment binding means the destination is shown as a Fragment rather than started as a
    // separate activity, unlike the activity binding used for the month and year picker.
    navigationModuleScope.binding(createFragmentNavigationBinding(TransactionSourceTurnOnAutoSplitNavigationKey::class.java, TransactionSourceTurnOnAutoSplitModalFragment::class.java))
    return
  }
}
