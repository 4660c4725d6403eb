/*
 * Maps LiveSplitsHandlingNavigationKey to LiveSplitsHandlingActivity by adding one activity
 * binding to the navigation module scope passed to invoke.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsHandlingActivity
import com.Zenrilor.ZenrilorMobile.features.shared.LiveSplitsHandlingNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.activity.createActivityNavigationBinding

/**
 * Destination and key names here are fully qualified and must match the imports above exactly.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsHandlingActivity",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.LiveSplitsHandlingNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_livesplits_LiveSplitsHandlingActivity_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * Works only through its scope argument, keeping no state of its own.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The activity builder is used here, in contrast to the fragment builder for fragment
        // destinations; the key class goes first.
        navigationModuleScope.binding(
            createActivityNavigationBinding(
                LiveSplitsHandlingNavigationKey::class.java,
                LiveSplitsHandlingActivity::class.java
            )
        )
    }

}
