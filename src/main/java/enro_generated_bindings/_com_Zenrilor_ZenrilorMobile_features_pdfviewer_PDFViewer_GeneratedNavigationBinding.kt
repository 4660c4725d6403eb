/*
 * Registers one Enro fragment binding that maps PDFViewerNavigationKey to PDFViewer when invoke is
 * given a NavigationModuleScope.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.pdfviewer.PDFViewer
import com.Zenrilor.ZenrilorMobile.features.shared.PDFViewerNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The destination lives in features.pdfviewer and the key in features.shared, as the fully
 * qualified strings show.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.pdfviewer.PDFViewer",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.PDFViewerNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_pdfviewer_PDFViewer_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * Returns Unit, and the binding call is its only effect.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Key class first, fragment class second.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                PDFViewerNavigationKey::class.java,
                PDFViewer::class.java
            )
        )
    }

}
