/*
 * Registers a fragment binding so that DataCollectionWizardStateIDTextNavigationKey resolves to
 * DataCollectionWizardStateIDTextEntryChoiceFragment on the navigation module scope handed to
 * invoke.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardStateIDTextEntryChoiceFragment
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardStateIDTextNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The key name omits EntryChoice while the destination name includes it; both strings must equal
 * their classes' fully qualified names.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardStateIDTextEntryChoiceFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardStateIDTextNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_datacollection_DataCollectionWizardStateIDTextEntryChoiceFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * Its single statement adds the binding to the scope; there is no branching or failure
     * handling here.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // createFragmentNavigationBinding receives the key class and then the fragment class.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                DataCollectionWizardStateIDTextNavigationKey::class.java,
                DataCollectionWizardStateIDTextEntryChoiceFragment::class.java
            )
        )
    }

}
