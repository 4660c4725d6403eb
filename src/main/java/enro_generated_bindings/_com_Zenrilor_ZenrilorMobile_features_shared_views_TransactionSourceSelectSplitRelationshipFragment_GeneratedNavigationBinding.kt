/*
 * Registers TransactionSourceSelectSplitRelationshipFragment as the fragment shown for
 * TransactionSourceSplitWithNavigationKey; the key and destination names differ, so a search by
 * one name will not turn up the other.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceSplitWithNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.views.TransactionSourceSelectSplitRelationshipFragment
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceSplitWithNavigationKey", destination = "com.Zenrilor.ZenrilorMobile.features.shared.views.TransactionSourceSelectSplitRelationshipFragment")
internal class _com_Zenrilor_ZenrilorMobile_features_shared_views_TransactionSourceSelectSplitRelationshipFragment_GeneratedNavigationBinding : Function1<NavigationModuleScope, Unit>  {
  public override fun invoke(navigationModuleScope: NavigationModuleScope): Unit {
    // As with any Android Fragment, the destination class must be creatable through its
    // no-argument constructor, since the platform recreates fragments that way.
    navigationModuleScope.binding(createFragmentNavigationBinding(TransactionSourceSplitWithNavigationKey::class.java, TransactionSourceSelectSplitRelationshipFragment::class.java))
    return
  }
}
