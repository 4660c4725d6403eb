/*
 * A full-screen, transparent, undimmed dialog that shows a SpotlightView for the item and shape
 * carried in the navigation key. Both ways out add the item's featureId to a persisted set of
 * dismissed spotlights and close the navigation with Pair(item, flag). The flag is true when the
 * spotlight's own callback fires and false when the dialog is cancelled. Prefs is injected in
 * onCreateDialog, before either path can run.
 */
package com.Zenrilor.ZenrilorMobile.features.spotlight.views

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.SpotlightNavigationKey
import com.Zenrilor.ZenrilorMobile.features.spotlight.data.SpotlightItem
import com.Zenrilor.ZenrilorMobile.features.spotlight.views.SpotlightView.SpotlightShape
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import dev.enro.annotations.NavigationDestination
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import dev.enro.core.TypedNavigationHandle
import javax.inject.Inject

@NavigationDestination(SpotlightNavigationKey::class)
class SpotlightFragment: DialogFragment() {
    @Inject
    lateinit var prefs: Prefs_

    val navigationHandle: TypedNavigationHandle<SpotlightNavigationKey> by navigationHandle<SpotlightNavigationKey>()

    private val item: SpotlightItem by lazy { navigationHandle.key.spotlightItem }
    private val shape: SpotlightShape by lazy { navigationHandle.key.shape }

    private fun markFeatureSpotlightDismissed() {
        // Copies the stored set, or an empty one when none is saved, into a new HashSet and writes
        // that back. Adding an id already present leaves the set unchanged.
        val viewsWithDismissedSpotlights: MutableSet<String> = HashSet(prefs.viewsWithDismissedSpotlights().getOr(HashSet()))
        viewsWithDismissedSpotlights.add(item.featureId)
        prefs.edit().viewsWithDismissedSpotlights().put(viewsWithDismissedSpotlights).apply()
    }

    /**
     * Reached from a back press or from the throttled tap on the spotlight view, and reports
     * false.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        markFeatureSpotlightDismissed()
        navigationHandle.closeWithResult(Pair(item, false))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = true
        setHasOptionsMenu(false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Injector.get().inject(this)

        val dialog = Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.setContentView(R.layout.spotlight_view)

        val spotlightView = (dialog.findViewById<View>(R.id.spotlightView) as SpotlightView).apply {
            setShape(shape)
            // On the spotlight's callback, the dialog is dismissed first, then the feature is
            // recorded and the result is closed with true. dismissAllowingStateLoss does not throw
            // if state was already saved.
            setSpotlightItem(item) {
                dismissAllowingStateLoss()
                markFeatureSpotlightDismissed()
                navigationHandle.closeWithResult(Pair(item, true))
            }
        }

        // A tap on the spotlight view cancels the dialog, so the result goes through onCancel.
        spotlightView.setOnClickListenerWithThrottle { dialog.cancel() }

        return dialog
    }
}
