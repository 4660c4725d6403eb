/*
 * Registers with an Enro navigation module that a SelectPeopleWizardVerifyContactsNavigationKey
 * opens SelectPeopleWizardVerifyContactFragment. The module calls invoke with its scope, since the
 * class is a plain function of NavigationModuleScope.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardVerifyContactFragment
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardVerifyContactsNavigationKey

import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * Both names in the annotation are plain strings. If either class is moved or renamed, they no
 * longer match the class literals in invoke unless they are edited too.
 */
@GeneratedNavigationBinding(destination = "com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardVerifyContactFragment", navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardVerifyContactsNavigationKey")
class _com_Zenrilor_ZenrilorMobile_features_selectpeople_SelectPeopleWizardVerifyContactFragment_GeneratedNavigationBinding : Function1<NavigationModuleScope, Unit> {
  override fun invoke(navigationModuleScope: NavigationModuleScope) {
    // A fragment binding means that navigating with this key shows the fragment inside its host
    // rather than starting an activity.
    navigationModuleScope.binding(createFragmentNavigationBinding(SelectPeopleWizardVerifyContactsNavigationKey::class.java, SelectPeopleWizardVerifyContactFragment::class.java))
  }
}
