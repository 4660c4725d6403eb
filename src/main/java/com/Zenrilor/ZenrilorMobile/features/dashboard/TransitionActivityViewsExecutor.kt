/*
 * Builds an Enro override between two destination classes. It sets the listed activity views to
 * one visibility before the target opens and restores another visibility before the target closes.
 * On close, the override removes itself from the controller, so each registration acts once.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import android.view.View
import androidx.fragment.app.Fragment
import dev.enro.core.NavigationExecutor
import dev.enro.core.NavigationKey
import dev.enro.core.activity
import dev.enro.core.createOverride
import kotlin.reflect.KClass

object TransitionActivityViewsExecutor {
    fun <FROM : Any, TO : Fragment> build(
        startingVisibility: Int,
        endingVisibility: Int,
        viewIds: List<Int>,
        from: KClass<FROM>,
        opens: KClass<TO>
    ): NavigationExecutor<FROM, TO, NavigationKey> {
        // Holds the executor so the preClosed lambda, written before the executor exists, can
        // remove it later.
        var ref: NavigationExecutor<FROM, TO, NavigationKey>? = null
        val executor = createOverride(from, opens) {
            preOpened { context ->
                viewIds.forEach {
                    context.activity.findViewById<View>(it)?.apply {
                        // Visibility is written only when it differs, and ids with no matching
                        // view are skipped.
                        if (endingVisibility == visibility) null else visibility = endingVisibility
                    }
                }
            }

            preClosed { context ->
                viewIds.forEach {
                    context.activity.findViewById<View>(it)?.apply {
                        if (startingVisibility == visibility) null else visibility = startingVisibility
                    }
                }

                // The override is single-use: drop it once the opened screen closes
                ref?.let { context.controller.removeOverride(it) }
            }
        }
        ref = executor
        return executor
    }
}
