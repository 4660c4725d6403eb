/*
 * Registers one navigation binding: when invoke runs against a navigation module scope, it records
 * that DataCollectionWizardGenericConfirmationCodeEntryNavigationKey resolves to
 * DataCollectionWizardGenericConfirmationCodeFragment.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardGenericConfirmationCodeFragment
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardGenericConfirmationCodeEntryNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * These strings repeat the fully qualified names of the key and destination classes used in
 * invoke, so moving or renaming either class means changing both places.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardGenericConfirmationCodeFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardGenericConfirmationCodeEntryNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_datacollection_DataCollectionWizardGenericConfirmationCodeFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * Implementing Function1 lets the scope owner call this object like a function, once per
     * module setup.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The key class comes first and the fragment class second; swapping them would pair the
        // wrong types.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                DataCollectionWizardGenericConfirmationCodeEntryNavigationKey::class.java,
                DataCollectionWizardGenericConfirmationCodeFragment::class.java
            )
        )
    }

}
