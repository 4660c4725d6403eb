/*
 * Adds one binding that sends DataCollectionWizardPhotoVerificationNavigationKey to
 * DataCollectionWizardPhotoVerificationFragment whenever invoke is applied to a navigation module
 * scope.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardPhotoVerificationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardPhotoVerificationNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * Both names here are fully qualified; a package move of either class leaves these strings stale
 * unless they are edited too.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardPhotoVerificationFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardPhotoVerificationNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_datacollection_DataCollectionWizardPhotoVerificationFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * Nothing is returned; the only effect is the binding registered on the scope.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The fragment variant of the builder is used because the destination here is a fragment
        // class.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                DataCollectionWizardPhotoVerificationNavigationKey::class.java,
                DataCollectionWizardPhotoVerificationFragment::class.java
            )
        )
    }

}
