/*
 * Binds ShowAlertNavigationKey to ShowAlertNavigationDestination as a synthetic destination. No
 * screen is tied to the key; a factory creates the destination object when an Enro module routes
 * that key.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.shared.ShowAlertNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.ShowAlertNavigationDestination

import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.synthetic.SyntheticNavigationBinding

/**
 * If ShowAlertNavigationDestination or ShowAlertNavigationKey is renamed, these string class names
 * must be changed by hand to match.
 */
@GeneratedNavigationBinding(destination = "com.Zenrilor.ZenrilorMobile.features.shared.navigation.ShowAlertNavigationDestination", navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ShowAlertNavigationKey")
class _com_Zenrilor_ZenrilorMobile_features_shared_navigation_ShowAlertNavigationDestination_GeneratedNavigationBinding : Function1<NavigationModuleScope, Unit> {
  override fun invoke(navigationModuleScope: NavigationModuleScope) {
    // Class.newInstance calls the no-argument constructor by reflection.
    // ShowAlertNavigationDestination therefore needs one that is accessible, or building the
    // destination throws.
    navigationModuleScope.binding(SyntheticNavigationBinding(ShowAlertNavigationKey::class, ShowAlertNavigationDestination::class.java::newInstance))
  }
}
