/*
 * Binds SnackbarNavigationKey to the synthetic SnackbarNavigationDestination. A navigation module
 * that invokes this function maps the key to a factory of destination objects rather than to a
 * fragment or activity.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.shared.SnackbarNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.SnackbarNavigationDestination

import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.synthetic.SyntheticNavigationBinding

/**
 * The destination and key names in this annotation must be kept in step with the classes used in
 * invoke.
 */
@GeneratedNavigationBinding(destination = "com.Zenrilor.ZenrilorMobile.features.shared.navigation.SnackbarNavigationDestination", navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.SnackbarNavigationKey")
class _com_Zenrilor_ZenrilorMobile_features_shared_navigation_SnackbarNavigationDestination_GeneratedNavigationBinding : Function1<NavigationModuleScope, Unit> {
  override fun invoke(navigationModuleScope: NavigationModuleScope) {
    // Class.newInstance builds SnackbarNavigationDestination through its no-argument constructor.
    // That constructor must exist and be accessible, or building the destination fails.
    navigationModuleScope.binding(SyntheticNavigationBinding(SnackbarNavigationKey::class, SnackbarNavigationDestination::class.java::newInstance))
  }
}
