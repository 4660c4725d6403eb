/*
 * Registers AnimationPreviewFragment from the tools package as the fragment destination for
 * AnimationPreviewKey; calling the class with a NavigationModuleScope adds that single binding.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.shared.AnimationPreviewKey
import com.Zenrilor.ZenrilorMobile.features.tools.AnimationPreviewFragment
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.AnimationPreviewKey", destination = "com.Zenrilor.ZenrilorMobile.features.tools.AnimationPreviewFragment")
internal class _com_Zenrilor_ZenrilorMobile_features_tools_AnimationPreviewFragment_GeneratedNavigationBinding : Function1<NavigationModuleScope, Unit>  {
  public override fun invoke(navigationModuleScope: NavigationModuleScope): Unit {
    // Each call adds the binding to whichever scope is passed, and the object holds no state of
    // its own between calls.
    navigationModuleScope.binding(createFragmentNavigationBinding(AnimationPreviewKey::class.java, AnimationPreviewFragment::class.java))
    return
  }
}
