/*
 * Registers TransactionSourceSplitSettingsModalFragment as the fragment destination for
 * TransactionSourceSplitSettingsNavigationKey; a call with a NavigationModuleScope adds this one
 * binding.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceSplitSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.views.TransactionSourceSplitSettingsModalFragment
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The annotation stores the key and destination as fully qualified string names, which do not
 * follow the classes automatically if either is moved or renamed.
 */
@GeneratedNavigationBinding(navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceSplitSettingsNavigationKey", destination = "com.Zenrilor.ZenrilorMobile.features.shared.views.TransactionSourceSplitSettingsModalFragment")
internal class _com_Zenrilor_ZenrilorMobile_features_shared_views_TransactionSourceSplitSettingsModalFragment_GeneratedNavigationBinding : Function1<NavigationModuleScope, Unit>  {
  public override fun invoke(navigationModuleScope: NavigationModuleScope): Unit {
    navigationModuleScope.binding(createFragmentNavigationBinding(TransactionSourceSplitSettingsNavigationKey::class.java, TransactionSourceSplitSettingsModalFragment::class.java))
    return
  }
}
