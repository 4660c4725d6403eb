/*
 * Binds ShowErrorNavigationKey to the synthetic ShowErrorNavigationDestination. When an Enro
 * module runs invoke, that key maps to a factory for destination objects rather than to a screen.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.ShowErrorNavigationDestination

import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.synthetic.SyntheticNavigationBinding

/**
 * The string names here must stay identical to the fully qualified names of the two classes
 * referenced in invoke.
 */
@GeneratedNavigationBinding(destination = "com.Zenrilor.ZenrilorMobile.features.shared.navigation.ShowErrorNavigationDestination", navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey")
class _com_Zenrilor_ZenrilorMobile_features_shared_navigation_ShowErrorNavigationDestination_GeneratedNavigationBinding : Function1<NavigationModuleScope, Unit> {
  override fun invoke(navigationModuleScope: NavigationModuleScope) {
    // The factory is a method reference to Class.newInstance. Adding required constructor
    // parameters to ShowErrorNavigationDestination would make every creation through this binding
    // throw.
    navigationModuleScope.binding(SyntheticNavigationBinding(ShowErrorNavigationKey::class, ShowErrorNavigationDestination::class.java::newInstance))
  }
}
