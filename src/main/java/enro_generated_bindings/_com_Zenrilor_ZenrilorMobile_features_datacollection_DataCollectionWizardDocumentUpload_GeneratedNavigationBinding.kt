/*
 * Links DataCollectionWizardDocumentUploadNavigationKey to DataCollectionWizardDocumentUpload.
 * Called with a NavigationModuleScope, invoke registers one fragment binding, so navigating with
 * that key opens the document upload step.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardDocumentUpload
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardDocumentUploadNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardDocumentUpload",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardDocumentUploadNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_datacollection_DataCollectionWizardDocumentUpload_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Key class first, destination class second. The annotation names both classes as strings,
        // which must be kept in step with them.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                DataCollectionWizardDocumentUploadNavigationKey::class.java,
                DataCollectionWizardDocumentUpload::class.java
            )
        )
    }

}
