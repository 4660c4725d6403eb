/*
 * Binds DataCollectionWizardStaticTextNavigationKey to DataCollectionWizardStaticTextFragment by
 * adding one fragment binding to the navigation module scope given to invoke.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardStaticTextFragment
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardStaticTextNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * If either class is moved to another package, these fully qualified names must be updated
 * together with the imports.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardStaticTextFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardStaticTextNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_datacollection_DataCollectionWizardStaticTextFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * Implements the Function1 contract: takes the scope, adds one binding, returns Unit.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The fragment builder is used, matching a destination that is a fragment.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                DataCollectionWizardStaticTextNavigationKey::class.java,
                DataCollectionWizardStaticTextFragment::class.java
            )
        )
    }

}
