/*
 * Collects views that should follow system bar insets or keyboard insets on chosen sides, then
 * installs a window insets listener on the root view that recomputes and applies padding or
 * margins on each dispatch. Registrations belong before apply, because apply snapshots each view's
 * starting padding and margins once and the listener reuses those snapshots. For each view and
 * offset type, calculateInsets keeps the largest inset per selected side from either source and
 * adds it to that view's starting offset.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.Zenrilor.ZenrilorMobile.utils.setMargins

class ViewInsetsBuilder(private val rootView: View){
    /**
     * One registration: a view, the sides it follows, and whether the offset goes into padding or
     * into margins.
     */
    private data class InsetTarget(
        val view: View,
        val sides: Set<InsetSide>,
        val adjustWith: OffsetType = OffsetType.Padding
    ){
        enum class OffsetType{
            Padding,
            Margin
        }
    }

    /**
     * A view may appear here more than once, and with both offset types.
     */
    private val systemInsetTargets = mutableListOf<InsetTarget>()

    private val keyboardInsetTargets = mutableListOf<InsetTarget>()

    /**
     * Null views are dropped without error, so callers can pass views that may be absent. Repeated
     * sides collapse into the set.
     */
    private fun addInsetTarget(
        into: MutableList<InsetTarget>,
        view: View?,
        sides: Array<out InsetSide>,
        useMargin: Boolean
    ) {
        if (view != null){
            val type = if (useMargin)
                InsetTarget.OffsetType.Margin
            else
                InsetTarget.OffsetType.Padding
            into.add(InsetTarget(view, sides.toSet(), type))
        }

    }

    fun keyboardInsets(view: View?, sides: Array<out InsetSide>, useMargin: Boolean = false) {
        addInsetTarget(keyboardInsetTargets, view, sides, useMargin)
    }

    fun systemInsets(view: View?, sides: Array<out InsetSide>, useMargin: Boolean = false) {
        addInsetTarget(systemInsetTargets, view, sides, useMargin)
    }

    /**
     * The vararg shorthands always use padding, so margins need the array overloads.
     */
    fun keyboardInsets(view: View?, vararg sides: InsetSide) = keyboardInsets(view, sides, false)

    fun systemInsets(view: View?, vararg sides: InsetSide) = systemInsets(view, sides, false)

    /**
     * Only registered views appear in the result, and unselected sides contribute 0. Example:
     * system insets (0,48,0,24) with sides {Top} give (0,48,0,0), and a starting padding of
     * (16,8,16,8) ends at (16,56,16,8).
     */
    fun calculateInsets(
        initialPadding: Map<View,ViewInsetData>,
        initialMargin: Map<View,ViewInsetData>,
        systemInsets: ViewInsetData,
        keyboardInsets: ViewInsetData,
        ): AllViewInsetData{
        val paddingInsets = mutableMapOf<View, ViewInsetData>()
        val marginsInsets = mutableMapOf<View, ViewInsetData>()

        for ((targets, insets) in listOf(
            systemInsetTargets to systemInsets,
            keyboardInsetTargets to keyboardInsets
        )){
           for (target in targets){
               val insetMap = if(target.adjustWith == InsetTarget.OffsetType.Padding)
                   paddingInsets
               else
                   marginsInsets
                // Starts at zero for the first target of this view and offset type.
                val existing = insetMap[target.view] ?: ViewInsetData()

               val newInsets = ViewInsetData(
                   left = if (InsetSide.Left in target.sides) insets.left else 0,
                   top = if (InsetSide.Top in target.sides) insets.top else 0,
                   bottom = if (InsetSide.Bottom in target.sides) insets.bottom else 0,
                   right = if (InsetSide.Right in target.sides) insets.right else 0
               )

               // A view targeted by several sources takes the largest inset per side
               insetMap[target.view] = existing.max(newInsets)
           }
        }

        // The starting offset is added once, after the max, so a view with several targets does
        // not count its own padding twice. Views missing from the starting maps get the bare
        // inset.
        return AllViewInsetData(
            paddingInsets = paddingInsets.mapValues{ (view, inset) ->
                initialPadding[view]?.add(inset) ?: inset
            },
            marginInsets = marginsInsets.mapValues{ (view, inset) ->
                initialMargin[view]?.add(inset) ?: inset
            }
        )
    }

     /**
      * Calling it again would replace the listener and snapshot padding or margins that may
      * already include insets.
      */
     internal fun apply(){
         // Initial padding and margins, so insets are added on top of them on every pass
         val paddingInsets = (systemInsetTargets + keyboardInsetTargets)
             .filter { it.adjustWith == InsetTarget.OffsetType.Padding }
             .distinctBy{it.view}
             .associate {
                 it.view to ViewInsetData(it.view)
             }

         val marginInsets = (systemInsetTargets + keyboardInsetTargets)
             .filter { it.adjustWith == InsetTarget.OffsetType.Margin }
             .distinctBy{it.view}
             .associate {
                 // Views whose layout params carry no margins start from zero margins.
                 it.view to ViewInsetData(
                     (it.view.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
                     (it.view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
                     (it.view.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
                     (it.view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0,
                 )
             }
        // The listener closes over the starting snapshots, so each dispatch recomputes from them
        // instead of stacking on the previous pass. The ime inset is zero while the keyboard is
        // hidden.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) {_, insets ->

            val data = calculateInsets(
                initialPadding = paddingInsets,
                initialMargin = marginInsets,
                systemInsets = ViewInsetData(insets.getInsets(WindowInsetsCompat.Type.systemBars())),
                keyboardInsets = ViewInsetData(insets.getInsets(WindowInsetsCompat.Type.ime())),
            )

            data.paddingInsets.forEach { (view, insetsData) ->
                view.setPadding(insetsData.left, insetsData.top, insetsData.right, insetsData.bottom)
            }

            data.marginInsets.forEach { (view, insetsData) ->
                view.setMargins(insetsData.left, insetsData.top, insetsData.right, insetsData.bottom)
            }

            // Insets are returned unconsumed, so dispatch continues to the root's children.
            insets
        }

        // An inset request only takes effect on an attached view. Otherwise it waits for the first
        // attach, and the listener removes itself so that later reattachments do not request
        // again.
        if (rootView.isAttachedToWindow){
            rootView.requestApplyInsets()
        } else {
            rootView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener{
                override fun onViewAttachedToWindow(view: View) {
                    rootView.removeOnAttachStateChangeListener(this)
                    view.requestApplyInsets()
                }

                override fun onViewDetachedFromWindow(view: View) {

                }

            })
        }

    }
}
