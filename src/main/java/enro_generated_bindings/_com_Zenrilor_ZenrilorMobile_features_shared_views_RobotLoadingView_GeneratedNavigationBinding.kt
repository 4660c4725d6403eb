/*
 * Works as a function on a NavigationModuleScope, so whatever module setup invokes it adds this
 * key-to-destination pair to that scope's bindings.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.shared.RobotLoadingViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.views.RobotLoadingView
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * This registers RobotLoadingViewNavigationKey against a fragment destination. The strings mirror
 * these class names and must change with them.
 */
@GeneratedNavigationBinding(navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.RobotLoadingViewNavigationKey", destination = "com.Zenrilor.ZenrilorMobile.features.shared.views.RobotLoadingView")
internal class _com_Zenrilor_ZenrilorMobile_features_shared_views_RobotLoadingView_GeneratedNavigationBinding : Function1<NavigationModuleScope, Unit>  {
  /**
   * The binding call is the only effect, and nothing is returned to the caller.
   */
  public override fun invoke(navigationModuleScope: NavigationModuleScope): Unit {
    // RobotLoadingView is named like a View, but a fragment binding requires it to be a fragment
    // class.
    navigationModuleScope.binding(createFragmentNavigationBinding(RobotLoadingViewNavigationKey::class.java, RobotLoadingView::class.java))
    return
  }
}
