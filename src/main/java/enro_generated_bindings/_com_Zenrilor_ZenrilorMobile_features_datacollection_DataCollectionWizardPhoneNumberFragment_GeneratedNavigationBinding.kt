/*
 * Maps DataCollectionWizardPhoneNavigationKey to DataCollectionWizardPhoneNumberFragment by adding
 * one fragment binding to the navigation module scope given to invoke.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardPhoneNumberFragment
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardPhoneNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The key named here is DataCollectionWizardPhoneNavigationKey, which differs from the fragment's
 * own name, so these strings cannot be derived from the destination name alone.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardPhoneNumberFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardPhoneNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_datacollection_DataCollectionWizardPhoneNumberFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * Holds no state; all its work is the single binding call on the passed scope.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Argument order is key class, then fragment class.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                DataCollectionWizardPhoneNavigationKey::class.java,
                DataCollectionWizardPhoneNumberFragment::class.java
            )
        )
    }

}
