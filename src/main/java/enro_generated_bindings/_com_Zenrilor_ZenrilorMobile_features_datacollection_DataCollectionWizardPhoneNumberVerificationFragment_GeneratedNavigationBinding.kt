/*
 * Binds DataCollectionWizardPhoneVerificationNavigationKey to
 * DataCollectionWizardPhoneNumberVerificationFragment so that the navigation module scope passed
 * to invoke can resolve that key to this fragment.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardPhoneNumberVerificationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardPhoneVerificationNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The key string lacks the word Number that the destination string has; each must still match its
 * class's fully qualified name exactly.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardPhoneNumberVerificationFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardPhoneVerificationNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_datacollection_DataCollectionWizardPhoneNumberVerificationFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * Runs as the Function1 body, taking the scope as its only input and returning Unit.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Passing the key class first and the fragment class second tells the fragment binding
        // builder which type is opened for which key.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                DataCollectionWizardPhoneVerificationNavigationKey::class.java,
                DataCollectionWizardPhoneNumberVerificationFragment::class.java
            )
        )
    }

}
