/*
 * Links DataCollectionWizardDocumentUploadChoiceNavigationKey to
 * DataCollectionWizardDocumentUploadChoice. Although that destination's name has no Fragment
 * suffix, it is registered through a fragment binding. invoke adds that single binding to the
 * NavigationModuleScope it receives.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardDocumentUploadChoice
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardDocumentUploadChoiceNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardDocumentUploadChoice",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardDocumentUploadChoiceNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_datacollection_DataCollectionWizardDocumentUploadChoice_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The key class goes first and the destination class second. The annotation strings list
        // the same pair and must follow any rename.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                DataCollectionWizardDocumentUploadChoiceNavigationKey::class.java,
                DataCollectionWizardDocumentUploadChoice::class.java
            )
        )
    }

}
