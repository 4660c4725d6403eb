/*
 * Registers ReminderCadencePickerModal as the fragment that Enro shows for
 * ReminderCadencePickerNavigationKey; invoking the class with a NavigationModuleScope adds that
 * one binding to the scope.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.shared.ReminderCadencePickerNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.views.ReminderCadencePickerModal
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ReminderCadencePickerNavigationKey", destination = "com.Zenrilor.ZenrilorMobile.features.shared.views.ReminderCadencePickerModal")
internal class _com_Zenrilor_ZenrilorMobile_features_shared_views_ReminderCadencePickerModal_GeneratedNavigationBinding : Function1<NavigationModuleScope, Unit>  {
  public override fun invoke(navigationModuleScope: NavigationModuleScope): Unit {
    // Both arguments are Java Class objects, the key type first and then the Fragment subclass
    // that Enro creates when that key is opened.
    navigationModuleScope.binding(createFragmentNavigationBinding(ReminderCadencePickerNavigationKey::class.java, ReminderCadencePickerModal::class.java))
    return
  }
}
