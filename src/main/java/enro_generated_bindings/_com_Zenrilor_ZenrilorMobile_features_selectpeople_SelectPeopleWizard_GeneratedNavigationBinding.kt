/*
 * Binds SelectPeopleWizardNavigationKey to the SelectPeopleWizard activity when an Enro navigation
 * module invokes this function with its scope.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizard
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardNavigationKey

import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.activity.createActivityNavigationBinding
import dev.enro.core.controller.NavigationModuleScope

/**
 * The destination and key are recorded here as fully qualified names in strings. They must stay
 * equal to the classes used in invoke.
 */
@GeneratedNavigationBinding(destination = "com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizard", navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardNavigationKey")
class _com_Zenrilor_ZenrilorMobile_features_selectpeople_SelectPeopleWizard_GeneratedNavigationBinding : Function1<NavigationModuleScope, Unit> {
  override fun invoke(navigationModuleScope: NavigationModuleScope) {
    // An activity binding makes this key launch SelectPeopleWizard as a separate activity instead
    // of showing it as a fragment.
    navigationModuleScope.binding(createActivityNavigationBinding(SelectPeopleWizardNavigationKey::class.java, SelectPeopleWizard::class.java))
  }
}
