/*
 * Pairs DataCollectionWizardServerProcessingNavigationKey with
 * DataCollectionWizardServerProcessingFragment and registers that pairing on the navigation module
 * scope passed to invoke, using the fragment binding builder.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardServerProcessingFragment
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardServerProcessingNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The strings record the same two classes that invoke refers to by class literal; renaming one
 * without the other leaves them out of agreement.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardServerProcessingFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardServerProcessingNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_datacollection_DataCollectionWizardServerProcessingFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * Stateless: every call builds a fresh binding object and hands it straight to the scope.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The order of the two class arguments decides which type is the key and which the
        // destination.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                DataCollectionWizardServerProcessingNavigationKey::class.java,
                DataCollectionWizardServerProcessingFragment::class.java
            )
        )
    }

}
