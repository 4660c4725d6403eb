package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.applock.BiometricsActivity
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorBiometricsNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.activity.createActivityNavigationBinding
import dev.enro.core.controller.NavigationModuleScope

/**
 * Both strings must stay equal to the real class names.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.applock.BiometricsActivity",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorBiometricsNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_applock_BiometricsActivity_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Unlike the fragment bindings, this is an activity binding: a
        // ZenrilorBiometricsNavigationKey opens BiometricsActivity as its own activity rather
        // than as a fragment inside one.
        navigationModuleScope.binding(
            createActivityNavigationBinding(
                ZenrilorBiometricsNavigationKey::class.java,
                BiometricsActivity::class.java
            )
        )
    }
}
