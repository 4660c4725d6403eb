/*
 * Binds GroupNotesOverLayNavigationKey to GroupNotesOverlay as a synthetic destination rather than
 * a fragment: the binding added to the module scope holds a lambda that creates a new
 * GroupNotesOverlay each time it runs, so no instance is shared between navigations.
 */
package enro_generated_bindings

import androidx.compose.runtime.internal.StabilityInferred
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.synthetic.SyntheticDestination
import dev.enro.core.synthetic.SyntheticNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupNotesOverlay",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.GroupNotesOverLayNavigationKey",
    )
@StabilityInferred(parameters = 1)
class _com_Zenrilor_ZenrilorMobile_features_relationship_group_GroupNotesOverlay_GeneratedNavigationBinding : Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope): Unit = navigationModuleScope.run {
        binding(
            SyntheticNavigationBinding(
                com.Zenrilor.ZenrilorMobile.features.shared.GroupNotesOverLayNavigationKey::class,
                {
                    // The no-argument constructor is called by reflection, so GroupNotesOverlay
                    // needs one that is public; the unchecked cast cannot verify the key type
                    // argument, which is erased at runtime.
                    @Suppress("UNCHECKED_CAST")
                    com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupNotesOverlay::class.java.newInstance() as SyntheticDestination<com.Zenrilor.ZenrilorMobile.features.shared.GroupNotesOverLayNavigationKey>
                }
            )
        )
    }
}
