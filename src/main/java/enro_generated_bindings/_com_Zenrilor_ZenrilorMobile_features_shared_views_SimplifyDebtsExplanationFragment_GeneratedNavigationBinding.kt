/*
 * Registers SimplifyDebtsExplanationFragment as the fragment destination for
 * SimplifyDebtsNavigationKey, adding that one binding each time the class is invoked with a
 * NavigationModuleScope.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.shared.SimplifyDebtsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.views.SimplifyDebtsExplanationFragment
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The annotation names the same key and destination as fully qualified strings, matching the class
 * references passed to the binding below.
 */
@GeneratedNavigationBinding(navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.SimplifyDebtsNavigationKey", destination = "com.Zenrilor.ZenrilorMobile.features.shared.views.SimplifyDebtsExplanationFragment")
internal class _com_Zenrilor_ZenrilorMobile_features_shared_views_SimplifyDebtsExplanationFragment_GeneratedNavigationBinding : Function1<NavigationModuleScope, Unit>  {
  public override fun invoke(navigationModuleScope: NavigationModuleScope): Unit {
    navigationModuleScope.binding(createFragmentNavigationBinding(SimplifyDebtsNavigationKey::class.java, SimplifyDebtsExplanationFragment::class.java))
    return
  }
}
