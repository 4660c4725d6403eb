/*
 * Binds ShowPaymentErrorNavigationKey to ShowPaymentErrorNavigationDestination as a synthetic
 * destination. Invoking this function with a NavigationModuleScope adds a binding whose factory
 * makes destination objects instead of opening a screen.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.shared.ShowPaymentErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.ShowPaymentErrorNavigationDestination

import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.synthetic.SyntheticNavigationBinding

/**
 * Both class names are plain strings, so a move or rename of either class must be copied into this
 * annotation.
 */
@GeneratedNavigationBinding(destination = "com.Zenrilor.ZenrilorMobile.features.shared.navigation.ShowPaymentErrorNavigationDestination", navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ShowPaymentErrorNavigationKey")
class _com_Zenrilor_ZenrilorMobile_features_shared_navigation_ShowPaymentErrorNavigationDestination_GeneratedNavigationBinding : Function1<NavigationModuleScope, Unit> {
  override fun invoke(navigationModuleScope: NavigationModuleScope) {
    // The key is a KClass, and the factory reflectively calls
    // ShowPaymentErrorNavigationDestination's no-argument constructor through Class.newInstance.
    // It throws if that constructor is missing or not accessible.
    navigationModuleScope.binding(SyntheticNavigationBinding(ShowPaymentErrorNavigationKey::class, ShowPaymentErrorNavigationDestination::class.java::newInstance))
  }
}
