/*
 * Registers DataCollectionWizardNavigationKey as the key for DataCollectionWizard, adding one
 * fragment binding to the navigation module scope passed to invoke.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizard
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The destination class name has no Fragment suffix, yet it is bound through the fragment builder
 * below; the string must still match its fully qualified name.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizard",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_datacollection_DataCollectionWizard_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * One call adds one binding to the given scope.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Key class, then destination class.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                DataCollectionWizardNavigationKey::class.java,
                DataCollectionWizard::class.java
            )
        )
    }

}
