/*
 * Binds SyncPurchasesOptionsModalNavigationKey to SyncPurchasesOptionsDestination as a synthetic
 * destination, which has no activity or fragment of its own. Invoking the class with a
 * NavigationModuleScope adds that binding, and the destination object is built later by the
 * provider lambda rather than at registration.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.shared.SyncPurchasesOptionsModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.views.SyncPurchasesOptionsDestination
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.synthetic.SyntheticDestination
import dev.enro.core.synthetic.SyntheticNavigationBinding

@GeneratedNavigationBinding(navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.SyncPurchasesOptionsModalNavigationKey", destination = "com.Zenrilor.ZenrilorMobile.features.shared.views.SyncPurchasesOptionsDestination")
internal class _com_Zenrilor_ZenrilorMobile_features_shared_views_SyncPurchasesOptionsDestination_GeneratedNavigationBinding : Function1<NavigationModuleScope, Unit>  {
  public override fun invoke(navigationModuleScope: NavigationModuleScope): Unit {
    navigationModuleScope.binding(SyntheticNavigationBinding(SyncPurchasesOptionsModalNavigationKey::class, {
      // Each run of the provider builds a new instance by reflection, which needs an accessible
      // no-argument constructor; the cast fixes the instance's key type to this key.
      SyncPurchasesOptionsDestination::class.java.newInstance() as SyntheticDestination<SyncPurchasesOptionsModalNavigationKey>
    }))
    return
  }
}
