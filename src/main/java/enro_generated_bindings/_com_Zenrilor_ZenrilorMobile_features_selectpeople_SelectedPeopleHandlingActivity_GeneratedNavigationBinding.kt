/*
 * Binds SelectedPeopleHandlingNavigationKey to SelectedPeopleHandlingActivity, so that navigating
 * with that key starts the activity once a navigation module has run invoke.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectedPeopleHandlingActivity
import com.Zenrilor.ZenrilorMobile.features.shared.SelectedPeopleHandlingNavigationKey

import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.activity.createActivityNavigationBinding
import dev.enro.core.controller.NavigationModuleScope

/**
 * These string names are not checked against the classes in invoke. A rename or a package move
 * must be repeated here by hand.
 */
@GeneratedNavigationBinding(destination = "com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectedPeopleHandlingActivity", navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.SelectedPeopleHandlingNavigationKey")
class _com_Zenrilor_ZenrilorMobile_features_selectpeople_SelectedPeopleHandlingActivity_GeneratedNavigationBinding : Function1<NavigationModuleScope, Unit> {
  override fun invoke(navigationModuleScope: NavigationModuleScope) {
    // The first argument is the key class that navigation requests are matched on. The second is
    // the activity class that is started for them.
    navigationModuleScope.binding(createActivityNavigationBinding(SelectedPeopleHandlingNavigationKey::class.java, SelectedPeopleHandlingActivity::class.java))
  }
}
