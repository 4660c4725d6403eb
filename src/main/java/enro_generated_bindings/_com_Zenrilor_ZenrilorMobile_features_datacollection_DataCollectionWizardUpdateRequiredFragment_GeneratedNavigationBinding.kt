/*
 * Adds a binding under which DataCollectionWizardUpdateRequiredNavigationKey opens
 * DataCollectionWizardUpdateRequiredFragment, registered on the navigation module scope passed
 * when invoke is called.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardUpdateRequiredFragment
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardUpdateRequiredNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The destination string and navigationKey string repeat the two class literals in invoke; all
 * four references have to name the same classes.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardUpdateRequiredFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardUpdateRequiredNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_datacollection_DataCollectionWizardUpdateRequiredFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * No fields are read or written, so the result depends only on the scope passed in.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The key class goes first and the fragment class second in this builder call.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                DataCollectionWizardUpdateRequiredNavigationKey::class.java,
                DataCollectionWizardUpdateRequiredFragment::class.java
            )
        )
    }

}
