/*
 * Helpers for fragments and activities: embedding a tagged child fragment once, opening a share
 * chooser that reports back by broadcast, pushing navigation through the parent fragment, building
 * result channels, running work behind a loading overlay, showing error dialogs, finding the
 * deepest primary navigation fragment and setting up the action bar. Both
 * embedOrRetrieveChildFragment overloads share internalEmbedFragment, differing only in which
 * fragment manager they pass. Several helpers defer work until the fragment is resumed, so their
 * effects wait for that lifecycle state.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.fragment

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.ShareSheetData
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.afollestad.materialdialogs.MaterialDialog
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import dev.enro.core.NavigationHandle
import dev.enro.core.NavigationInstruction
import dev.enro.core.NavigationKey.SupportsPush
import dev.enro.core.NavigationKey.WithResult
import dev.enro.core.addOpenInstruction
import dev.enro.core.getNavigationHandle
import dev.enro.core.result.NavigationResultChannel
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun <T : SupportsPush, F : Fragment> Fragment.embedOrRetrieveChildFragment(
    container: Int,
    key: T,
    tag: String,
    childFactory: () -> F
): F =
    childFragmentManager.internalEmbedFragment(
        container = container,
        key = key,
        tag = tag,
        childFactory = childFactory
    )

fun <T : SupportsPush, F : Fragment> FragmentManager.internalEmbedFragment(
    container: Int,
    key: T,
    tag: String,
    childFactory: () -> F
): F {
    // A fragment already held under this tag, for example one the manager restored after
    // recreation, is returned as is and childFactory is not called.
    val existing = findFragmentByTag(tag) as? F

    if (existing != null) {
        return existing
    }

    val fragment = childFactory()
    // The Push instruction for key is attached before the transaction, so the fragment carries it
    // when it is created.
    fragment.addOpenInstruction(NavigationInstruction.Push(key))
    // commitNow adds the fragment synchronously, so it is attached on return and a second call
    // with the same tag finds it instead of adding a duplicate.
    return beginTransaction()
        .add(container, fragment, tag)
        .commitNow()
        .let { fragment }
}

fun Fragment.launchShareSheetWithListener(
    shareSheetData: ShareSheetData,
    listener: BroadcastReceiver,
    clipDataUri: Uri? = null
) {
    // Empty share data launches nothing.
    if (shareSheetData.isEmpty()) {
        return
    }

    val shareIntent = shareSheetData.getDefaultIntent(null)
    // The URI is set as clip data only on API 29 and above.
    if (clipDataUri != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
        shareIntent.clipData = ClipData.newUri(
            activity?.contentResolver,
            shareSheetData.title,
            clipDataUri
        )
    }

    // Below API 31 no mutability flag is added; from 31 one must be given, so FLAG_MUTABLE is
    // combined with FLAG_UPDATE_CURRENT.
    val immutableFlag = if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
        0
    } else {
        PendingIntent.FLAG_MUTABLE
    }

    // Only the listener's class is used; the passed instance is not registered and does not itself
    // get the broadcast.
    val pendingIntentIntent = Intent(requireContext(), listener::class.java)
    // The fixed request code 111 with FLAG_UPDATE_CURRENT means repeated calls reuse one
    // PendingIntent rather than creating new ones.
    val pendingIntent =
        PendingIntent.getBroadcast(requireContext(), 111, pendingIntentIntent, PendingIntent.FLAG_UPDATE_CURRENT.or(immutableFlag))

    startActivity(
        Intent.createChooser(
            shareIntent,
            shareSheetData.title, pendingIntent.intentSender
        )
    )
}

fun <T : SupportsPush> Fragment.navigationForwardAsParent(
    navigation: NavigationHandle,
    key: T,
    extraData: Map<String, String>
) {
    // Every entry of extraData is copied into the instruction's extras; with no parent fragment
    // the push is silently dropped.
    val pushInstruction = NavigationInstruction.Push(key)
    pushInstruction.extras.putAll(extraData)

    parentFragment?.getNavigationHandle()?.executeInstruction(pushInstruction)
}

inline fun <reified T : Any> Fragment.registerParentForNavigationResult(
    noinline onResult: (result: T) -> Unit
): ReadOnlyProperty<Fragment, NavigationResultChannel<T, WithResult<T>>> {
    return object : ReadOnlyProperty<Fragment, NavigationResultChannel<T, WithResult<T>>> {
        override fun getValue(
            thisRef: Fragment,
            property: KProperty<*>
        ): NavigationResultChannel<T, WithResult<T>> {
            return LazyResultChannelProperty<T, WithResult<T>>(
                thisRef,
                "${thisRef::class.java.name}.${property.name}",
                T::class,
                { /* No cleanup required. */ },
                { result: T -> onResult.invoke(result) },
                ""
            ).getValue(thisRef, property)
        }
    }
}

suspend fun <T> Fragment.runWithLoadingScreen(
    messageId: Int,
    overViewId: Int? = null,
    block : suspend () -> T
) : T = lifecycle.whenResumed {
    // Uses the overViewId view when it is given and found, else the fragment's root view; either
    // must be a ViewGroup or the cast fails.
    val overlayView = (if (overViewId != null) {
        requireView().findViewById<View>(overViewId)
    } else null) ?: requireView()
    val loadingView = LoadingView.addLoadingViewToScreen(
        requireActivity(),
        overlayView as ViewGroup,
        getString(messageId),
    )
    // The finally removes the overlay even when block throws or the coroutine is cancelled.
    try {
        block()
    } finally {
        loadingView.removeFromScreen()
    }
}

fun Fragment.showErrorIfResumed(message: String, titleText: String? = null) {
    // The dialog is built and shown only once the fragment is resumed; a call made while paused
    // waits until then.
    lifecycleScope.launchWhenResumed {
        val materialDialog = MaterialDialog(requireContext())
        if (titleText != null) {
            materialDialog.title(text = titleText)
        } else {
            materialDialog.title(res = R.string.error)
        }

        materialDialog.message(text = message)
        materialDialog.positiveButton(res = R.string.ok)

        materialDialog.show()
    }
}

fun Fragment.topPrimaryNavigationFragment(): Fragment {
    // Recurses down the chain of primary navigation fragments, e.g. A → B → C returns C; a
    // fragment with no primary child returns itself.
    return childFragmentManager.primaryNavigationFragment?.topPrimaryNavigationFragment()
        ?: this
}

fun <T : SupportsPush, F : Fragment> AppCompatActivity.embedOrRetrieveChildFragment(
    container: Int,
    key: T,
    tag: String,
    childFactory: () -> F
): F =
    supportFragmentManager.internalEmbedFragment(
        container = container,
        key = key,
        tag = tag,
        childFactory = childFactory
    )

/**
 * Makes the toolbar (toolbarId, else navBarId) this activity's action bar, with a home button that
 * goes back. The title goes into the titleLabelId view when given, else into the bar; with isLogo
 * the bar shows the app logo instead of a title.
 */
fun AppCompatActivity.setupActionBar(
    title: String? = null,
    isLogo: Boolean = false,
    customHomeIcon: GoogleMaterial.Icon? = null,
    @DrawableRes customHomeDrawable: Int? = null,
    @IdRes toolbarId: Int? = null,
    @IdRes titleLabelId: Int? = null,
    @IdRes navBarId: Int? = null,
) {
    // Returns without changes when both ids are null or no Toolbar has the chosen id.
    val toolbar = findViewById<Toolbar>(toolbarId ?: navBarId ?: return) ?: return
    setSupportActionBar(toolbar)
    supportActionBar?.apply {
        // The bar's own title shows only when there is no separate label and no logo.
        setDisplayShowTitleEnabled(titleLabelId == null && !isLogo)
        if (titleLabelId == null && title != null) this.title = title
        if (isLogo) {
            setDisplayUseLogoEnabled(true)
            setLogo(R.drawable.zenrilor_logo_circle)
        }
        setDisplayHomeAsUpEnabled(true)
        setHomeAsUpIndicator(resolveHomeDrawable(this@setupActionBar, customHomeIcon, customHomeDrawable))
    }
    // With a null title the label's text is cleared.
    titleLabelId?.let { toolbar.findViewById<TextView>(it)?.text = title }
    // Navigation clicks go through onBackPressedDispatcher, so registered back callbacks run
    // before the default back action.
    toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
}
