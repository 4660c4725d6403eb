/*
 * Registers one activity binding, so that navigating with a PasscodeAuthNavigationKey starts
 * PasscodeActivity. The annotation lists the same pair as name strings, and invoke adds the
 * binding to the NavigationModuleScope it is passed.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.applock.PasscodeActivity
import com.Zenrilor.ZenrilorMobile.features.shared.PasscodeAuthNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.activity.createActivityNavigationBinding
import dev.enro.core.controller.NavigationModuleScope

/**
 * The destination and key names here must match the imported classes exactly.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.applock.PasscodeActivity",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.PasscodeAuthNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_applock_PasscodeActivity_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The activity binding is used here rather than the fragment one, so PasscodeActivity
        // opens as its own activity instead of as a fragment inside one.
        navigationModuleScope.binding(
            createActivityNavigationBinding(
                PasscodeAuthNavigationKey::class.java,
                PasscodeActivity::class.java
            )
        )
    }
}
