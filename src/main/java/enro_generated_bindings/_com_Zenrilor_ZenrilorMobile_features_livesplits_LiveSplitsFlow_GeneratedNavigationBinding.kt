/*
 * Registers LiveSplitsFlowNavigationKey as the key for LiveSplitsFlow, using the activity binding
 * builder rather than the fragment one.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsFlow
import com.Zenrilor.ZenrilorMobile.features.shared.LiveSplitsFlowNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.activity.createActivityNavigationBinding

/**
 * The two strings mirror the class literals used in invoke and must be renamed together with them.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsFlow",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.LiveSplitsFlowNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_livesplits_LiveSplitsFlow_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * Adds one activity binding to the scope per call.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // createActivityNavigationBinding takes the key class first and the activity class second.
        navigationModuleScope.binding(
            createActivityNavigationBinding(
                LiveSplitsFlowNavigationKey::class.java,
                LiveSplitsFlow::class.java
            )
        )
    }

}
