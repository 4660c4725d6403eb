/*
 * Binds OpenBrowserNavigationKey to OpenBrowserNavigationDestination as a synthetic Enro
 * destination. No screen class is bound; a factory builds a destination object when the key is
 * used.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.shared.OpenBrowserNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.OpenBrowserNavigationDestination

import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.synthetic.SyntheticNavigationBinding

/**
 * The annotation repeats the destination and key as plain-string class names. They must match the
 * classes passed in invoke.
 */
@GeneratedNavigationBinding(destination = "com.Zenrilor.ZenrilorMobile.features.shared.navigation.OpenBrowserNavigationDestination", navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.OpenBrowserNavigationKey")
class _com_Zenrilor_ZenrilorMobile_features_shared_navigation_OpenBrowserNavigationDestination_GeneratedNavigationBinding : Function1<NavigationModuleScope, Unit> {
  override fun invoke(navigationModuleScope: NavigationModuleScope) {
    // The key goes in as a Kotlin KClass, not a Java Class as in the fragment and activity
    // bindings. The factory is a reference to Class.newInstance, which needs an accessible
    // no-argument constructor and throws otherwise.
    navigationModuleScope.binding(SyntheticNavigationBinding(OpenBrowserNavigationKey::class, OpenBrowserNavigationDestination::class.java::newInstance))
  }
}
