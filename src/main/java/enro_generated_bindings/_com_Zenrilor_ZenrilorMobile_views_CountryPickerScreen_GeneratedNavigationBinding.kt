/*
 * Registers a fragment binding from CountryPickerNavigationKey to CountryPickerScreen, and nothing
 * happens until invoke is called with a NavigationModuleScope.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.shared.CountryPickerNavigationKey
import com.Zenrilor.ZenrilorMobile.views.CountryPickerScreen
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.views.CountryPickerScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.CountryPickerNavigationKey"
)
/**
 * The class holds no state, so every instance registers the same binding and needs no constructor
 * arguments.
 */
class _com_Zenrilor_ZenrilorMobile_views_CountryPickerScreen_GeneratedNavigationBinding: (NavigationModuleScope) -> Unit {
    /**
     * The destination is passed as a class, with no factory lambda, so this file never constructs
     * CountryPickerScreen itself.
     */
    override fun invoke(
        navigationModuleScope: NavigationModuleScope,
    ) {
        // CountryPickerNavigationKey resolves to the CountryPickerScreen fragment; the annotation
        // above must name the same two classes as the references passed here.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                CountryPickerNavigationKey::class.java,
                CountryPickerScreen::class.java
            )
        )
    }
}
