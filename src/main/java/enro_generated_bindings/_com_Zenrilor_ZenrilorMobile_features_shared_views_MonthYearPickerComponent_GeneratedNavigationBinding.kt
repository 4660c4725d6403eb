/*
 * Registers MonthYearPickerComponent as the activity that Enro opens for
 * MonthYearPickerNavigationKey. Invoking the class with a NavigationModuleScope adds that single
 * key-to-activity binding to the scope.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.shared.MonthYearPickerNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.views.MonthYearPickerComponent
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.activity.createActivityNavigationBinding
import dev.enro.core.controller.NavigationModuleScope

@GeneratedNavigationBinding(navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.MonthYearPickerNavigationKey", destination = "com.Zenrilor.ZenrilorMobile.features.shared.views.MonthYearPickerComponent")
internal class _com_Zenrilor_ZenrilorMobile_features_shared_views_MonthYearPickerComponent_GeneratedNavigationBinding : Function1<NavigationModuleScope, Unit>  {
  public override fun invoke(navigationModuleScope: NavigationModuleScope): Unit {
    // createActivityNavigationBinding pairs the key class with an activity class, so this
    // destination is started as an activity rather than shown as a fragment.
    navigationModuleScope.binding(createActivityNavigationBinding(MonthYearPickerNavigationKey::class.java, MonthYearPickerComponent::class.java))
    return
  }
}
