/*
 * Opens and closes fragment destinations for the Enro navigation library, and can animate a tagged
 * start view into the new screen with a Material container transform.
 * prepareTransitionStartContainer gives a view a random transition name and tag, and returns that
 * name under CONTAINER_KEY for the instruction's extras. openWithContainerTransform later finds
 * that view by its tag and pairs it with the destination's root view. Closing swaps the current
 * fragment back to its parent in one immediate transaction.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.Zenrilor.ZenrilorMobile.R
import com.google.android.material.color.MaterialColors
import com.google.android.material.transition.Hold
import com.google.android.material.transition.MaterialContainerTransform
import dev.enro.core.ExecutorArgs
import dev.enro.core.NavigationContext
import dev.enro.core.NavigationInstruction
import dev.enro.core.NavigationKey
import dev.enro.core.addOpenInstruction
import java.util.UUID

object ContainerTransformer {
    private const val CONTAINER_KEY = "startContainer"

    fun <FROM : Fragment, TO : Fragment, KEY: NavigationKey> openWithContainerTransform(args: ExecutorArgs<out FROM, out TO, out KEY>) {
        val instruction = args.instruction
        // Holds the tag string from prepareTransitionStartContainer, or null when the instruction
        // carries none.
        val fragment = instruction.extras[CONTAINER_KEY]
        val from = args.fromContext.contextReference as Fragment

        val destinationFragment = from.parentFragmentManager.fragmentFactory.instantiate(
            args.binding.destinationType.java.classLoader!!,
            args.binding.destinationType.java.name
        )
        // Replaces the source in its container and is added to the back stack, so back navigation
        // restores the source.
        val transaction = from.parentFragmentManager.beginTransaction()
            .replace(from.id, destinationFragment, destinationFragment::class.java.simpleName)
            .setPrimaryNavigationFragment(destinationFragment)
            .addToBackStack(null)
        destinationFragment.addOpenInstruction(instruction)

        // When no view under the source has the tag, the transaction is committed as a plain
        // replace with no animation.
        from.requireView().findViewWithTag<View?>(fragment as? String)?.let { startViewGroup ->
            val transitionSet = MaterialContainerTransform().apply {
                drawingViewId = from.id
                startContainerColor =
                    MaterialColors.getColor(from.requireView(), R.attr.colorBackground)
            }
            destinationFragment.sharedElementEnterTransition = transitionSet
            // The enter transition waits until ON_START, when the destination view exists and can
            // take the matching transition name.
            destinationFragment.postponeEnterTransition()
            destinationFragment.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_START)
                fun startTransition() {
                    // The observer is removed first, so the transition starts only once even if
                    // the fragment starts again.
                    destinationFragment.lifecycle.removeObserver(this)
                    destinationFragment.requireView().transitionName =
                        instruction.extras[CONTAINER_KEY] as? String
                    destinationFragment.startPostponedEnterTransition()
                }
            })
            // Hold keeps the source visible underneath while the container expands.
            from.exitTransition = Hold()
            // Postponed enter transitions only take effect when reordering is allowed.
            transaction.addSharedElement(
                startViewGroup,
                startViewGroup.transitionName
            ).setReorderingAllowed(true)
        }
        transaction.commit()
    }

    fun <TO : Fragment> closeWithContainerTransform(context: NavigationContext<out TO>) {
        val previousFragment = context.contextReference.parentFragment
        // With no parent fragment, nothing is committed.
        if (previousFragment != null) {
            val transaction: FragmentManager =
                context.contextReference.parentFragmentManager
            transaction.beginTransaction().apply {
                val container = context.contextReference.requireView().parent as View
                // A detached parent is attached again, and one that is not added yet is added into
                // the container that holds the current view.
                if (previousFragment.isDetached) {
                    this.attach(previousFragment)
                } else if (!previousFragment.isAdded) {
                    this.add(container.id, previousFragment)
                }
                this.remove(context.contextReference)
                this.setPrimaryNavigationFragment(previousFragment)
                this.commitNow()
            }
        }
    }

    /**
     * Call this on the start view before navigating and pass the map as extras; each call produces
     * a new name.
     */
    fun prepareTransitionStartContainer(view: View): Map<String, String> {
        view.transitionName = UUID.randomUUID().toString()
        view.tag = view.transitionName
        return mapOf(CONTAINER_KEY to view.transitionName)

    }
}
