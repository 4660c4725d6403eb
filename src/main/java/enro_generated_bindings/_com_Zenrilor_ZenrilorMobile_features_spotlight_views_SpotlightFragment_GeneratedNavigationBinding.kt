/*
 * Registers SpotlightFragment, from the spotlight feature package, as the fragment destination for
 * SpotlightNavigationKey, which lives in the shared package; invoking the class with a
 * NavigationModuleScope adds this binding.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.shared.SpotlightNavigationKey
import com.Zenrilor.ZenrilorMobile.features.spotlight.views.SpotlightFragment
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.SpotlightNavigationKey", destination = "com.Zenrilor.ZenrilorMobile.features.spotlight.views.SpotlightFragment")
internal class _com_Zenrilor_ZenrilorMobile_features_spotlight_views_SpotlightFragment_GeneratedNavigationBinding : Function1<NavigationModuleScope, Unit>  {
  public override fun invoke(navigationModuleScope: NavigationModuleScope): Unit {
    // invoke returns Unit, and its only effect is the binding added to the scope passed in.
    navigationModuleScope.binding(createFragmentNavigationBinding(SpotlightNavigationKey::class.java, SpotlightFragment::class.java))
    return
  }
}
