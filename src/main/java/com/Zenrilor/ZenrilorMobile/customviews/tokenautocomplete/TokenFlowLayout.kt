package com.Zenrilor.ZenrilorMobile.customviews.tokenautocomplete

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.R
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import kotlin.math.ceil

/**
 * A [Flow] that lays out the token views supplied by an [Adapter] in front of its fixture views.
 *
 * While the adapter is collapsed, token views that don't fit in the view bounds are hidden and the
 * adapter is told how many are hidden.
 */
class TokenFlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : Flow(context, attrs, defStyle), ViewTreeObserver.OnGlobalLayoutListener {

  /**
   * Holds the gap read from the layout attributes or set through setHorizontalGap; it is already in
   * pixels.
   */
  private var flowGapPixels = 0f
  var adapter: Adapter? = null
    set(value) {
      // The listener makes later adapter data changes rebuild the token views the same way as
      // setting the adapter does.
      field = value?.also { it.listener = Adapter.Listener { onDataUpdated() } }
      onDataUpdated()
    }
  private lateinit var fixtureViewIds: IntArray

  override fun init(attrs: AttributeSet?) {
    super.init(attrs)

    if (attrs != null) {
      val context = getContext()
      val array = context.obtainStyledAttributes(attrs, R.styleable.ConstraintLayout_Layout)
      val N = array.indexCount
      for (i in 0 until N) {
        val attr = array.getIndex(i)
        when (attr) {
          // Styleable index of the flow gap attribute.
          43 -> {
            flowGapPixels =
              array.getDimensionPixelSize(attr, 0)
                .toFloat()
          }
        }
      }
      array.recycle()
    }

    // Captured before any token view is added, so these ids are only the fixture views, in layout
    // order.
    fixtureViewIds = referencedIds
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Hidden views are recomputed after every layout pass while attached; the listener is removed
    // on detach.
    viewTreeObserver.addOnGlobalLayoutListener(this)
  }

  override fun onDetachedFromWindow() {
    viewTreeObserver.removeOnGlobalLayoutListener(this)
    super.onDetachedFromWindow()
  }

  override fun onGlobalLayout() {
    updateHiddenViews()
  }

  private fun addTokenView(view: View): Int {
    view.id = View.generateViewId()
    val updatedIds = ArrayList(referencedIds.toList())
    // Inserts the token just before the last fixture view: fixtures [a, b] become [a, token, b].
    // There must be at least one fixture view.
    updatedIds.add(updatedIds.indexOf(fixtureViewIds.last()), view.id)
    // The view joins the parent ConstraintLayout before the flow references its id.
    parentLayout.addView(view)
    addView(view)
    referencedIds = updatedIds.toIntArray()
    return view.id
  }

  private val parentLayout
    get() = parent as ConstraintLayout

  private val tokenViews
    get() = referencedIds
      .filterNot { fixtureViewIds.contains(it) }
      .map { parentLayout.findViewById<View>(it) }

  private fun onDataUpdated() {
    adapter?.run {
      val views = tokenViews
      // Existing views are reused by position and only extra positions are inflated, so each click
      // listener's captured position stays right.
      for (position in 0 until tokenCount) {
        val view =
          if (position < views.size) {
            views[position]
          } else {
            LayoutInflater.from(context).inflate(layoutId, parentLayout, false).apply {
              addTokenView(this)
              setOnClickListenerWithThrottle { onViewTapped(position) }
            }
          }
        updateView(position, view)
      }

      // Surplus views are removed from the end, so the remaining views keep the positions their
      // click listeners captured.
      if (views.size > tokenCount) {
        for (i in 0 until (views.size - tokenCount)) {
          removeTokenView(views[views.size - 1 - i])
        }
      }
      updateHiddenViews()
    }
  }

  private fun removeTokenView(view: View) {
    parentLayout.removeView(view)
    removeView(view)
  }

  /**
   * Hides the token views that don't fit while the adapter is collapsed and updates the
   * [Adapter.hiddenTokenCount] with the number of hidden views.
   */
  private fun updateHiddenViews() {
    // Only run once layout has completed.
    if (!isLaidOut || isLayoutRequested) {
      return
    }

    if (adapter?.isCollapsed == true) {
      // Measure remaining space before measuring views.
      val availableWidth =
        this.width - this.paddingLeft - this.paddingRight
      // Rounded up so the gap is never undercounted.
      val flowGapPixels =
        ceil(
          this.flowGapPixels
        ).toInt()
      val addExpenseView = parentLayout.findViewById<View>(fixtureViewIds.last())
      fixtureViewIds.sumOf {
        parentLayout.findViewById<View>(it).run {
          // Only the last fixture view is ever hidden, and it is shown again below unless the last
          // token takes its place; a positive minimumWidth still reserves its space.
          if (this != addExpenseView) visibility = View.VISIBLE
          (if (minimumWidth > 0) minimumWidth else this.width) + flowGapPixels
        }
      }.let { usedWidth ->
        // Start from the space left after the fixture views.
        var startingWidth = availableWidth - usedWidth + (flowGapPixels - 1)
        // Each view gets its final visibility once, so a pass that changes nothing requests no
        // new layout.
        var addExpenseVisibility = View.VISIBLE
        tokenViews.forEach {
          startingWidth -= it.width + flowGapPixels
          // startingWidth only decreases, so once a token is hidden every later one is hidden too.
          var visibility = if (startingWidth > 0) View.VISIBLE else View.GONE

          if (it == tokenViews.last()) {
            val addExpenseViewWidth = addExpenseView.minimumWidth + flowGapPixels
            // If hiding the last fixture view frees enough room, the last token is shown in its
            // place.
            if (visibility == View.GONE && startingWidth + addExpenseViewWidth > 0) {
              visibility = View.VISIBLE
              addExpenseVisibility = View.GONE
            }
          }
          it.visibility = visibility
        }
        addExpenseView.visibility = addExpenseVisibility
      }
    } else {
      // Not collapsed, so all views should be visible.
      tokenViews.forEach { it.visibility = View.VISIBLE }
      parentLayout.findViewById<View>(fixtureViewIds.last()).visibility = View.VISIBLE
    }

    adapter?.run {
      // Counted after visibility is settled; always 0 when not collapsed.
      hiddenTokenCount = tokenViews.count { it.visibility == View.GONE }
    }
  }

  override fun setHorizontalGap(gap: Int) {
    super.setHorizontalGap(gap)
    // Keeps the hidden-view measurement in step with a gap set in code.
    flowGapPixels = gap.toFloat()
  }

  /**
   * A simple adapter that contains the needed values and operations to perform actions on the
   * [TokenFlowLayout] it gets applied to.
   */
  interface Adapter {

    val layoutId: Int

    val tokenCount: Int

    fun onViewTapped(position: Int)

    fun updateView(position: Int, view: View)

    val isCollapsed: Boolean

    var hiddenTokenCount: Int

    var listener: Listener?

    fun interface Listener {
      fun onDataUpdated()
    }
  }
}
