package com.Zenrilor.ZenrilorMobile.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.data.ExpenseTask
import com.Zenrilor.ZenrilorMobile.data.Group
import com.airbnb.lottie.LottieAnimationView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.color.MaterialColors
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import java.math.BigDecimal
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Adds a ripple border effect to this View.
 *
 * This function sets the background of the View to a ripple effect that
 * provides visual feedback during touch interactions.
 */
fun View.addRipple() {
    val outValue = TypedValue()
    // resolveRefs is true, so resourceId names the drawable itself rather than the attribute.
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    setBackgroundResource(outValue.resourceId)
}

/**
 * Applies a horizontal gradient to the text of this MaterialTextView.
 *
 * @param colors An array of colors to be used in the gradient.
 * @param positions An array defining the positions of the colors in the gradient. The values should range from 0.0 to 1.0.
 */
fun MaterialTextView.applyGradientToText(colors: IntArray, positions: FloatArray) {
    // Before measure this is 0 and the gradient spans no width, so call it after layout. positions
    // must have as many entries as colors, or LinearGradient throws.
    val width = measuredWidth.toFloat()
    val gradient = LinearGradient(
        0f, 0f, width, 0f,
        colors,
        positions,
        Shader.TileMode.CLAMP
    )

    val paint = paint
    paint.shader = gradient
    invalidate()
}

/**
 * Capitalizes the first character of the string.
 *
 * @return The string with the first character capitalized. If the string is empty, returns the empty string.
 */
fun CharSequence.capitalize(): String {
    // Only a lowercase first character changes; titlecase can return more than one character.
    return toString().replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
}

/**
 * Animates a crossfade between this [View] and the target [View].
 *
 * The crossfade transition transitions the current view ("this") to the target view ("nextView")
 * by applying an alpha animation. The target view will fade in from alpha 0 to 1, while
 * the current view will fade out from alpha 1 to 0.
 *
 * @param nextView The target View to transition to.
 * @param animationDuration The duration of the alpha animations (default 300ms).
 * @param endingVisibility The visibility of this view after the crossfade animation ends.
 *                         Use [View.GONE] (default) or [View.INVISIBLE].
 * @param completion Optional callback to execute after animations complete (runs on main thread).
 *
 * @sample
 * loadingView.crossfade(contentView)
 */

fun View.crossfade(
    nextView: View,
    animationDuration: Long = 300,
    endingVisibility: Int = View.GONE,
    completion: (() -> Unit)? = null
) {
    // Prepare target
    nextView.apply {
        alpha = 0f
        visibility = View.VISIBLE
    }

    // Animate target (fade-in)
    nextView.animate()
        .alpha(1f)
        .setDuration(animationDuration)
        .setListener(null)

    // Animate current (fade-out)
    this.animate()
        .alpha(0f)
        .setDuration(animationDuration)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                this@crossfade.visibility = endingVisibility
                completion?.invoke()
            }
        })
}

/**
 * Ends the current Lottie animation and shows the content view.
 *
 * If the Lottie animation is currently animating, this function will launch a coroutine in the given [lifecycleOwner] scope.
 * It will wait for one second for the animation to finish, then crossfade to the given [contentView].
 * If [runCompletionEarly] is true, the given [completion] function will run immediately after the crossfade animation starts.
 *
 * If the Lottie animation is not currently animating, this function will simply set the [contentView] visibility to visible and
 * the Lottie animation visibility to gone.
 *
 * @param contentView The content view to show after the animation ends.
 * @param animationSupportingViews The views to hide in the meantime.
 * @param hiddenViewsVisibility The visibility to apply to the views that are hidden during the animation.
 * @param lifecycleOwner The lifecycle owner to launch the coroutine in.
 * @param runCompletionEarly Whether to run the given completion function immediately after the crossfade animation starts.
 * @param completion An optional function to run after the animation ends and the content view is shown.
 */
fun LottieAnimationView.endAnimationAndShowContent(
    contentView: View,
    animationSupportingViews: Array<View?>,
    hiddenViewsVisibility: Int,
    lifecycleOwner: LifecycleOwner,
    runCompletionEarly: Boolean = false,
    completion: (() -> Unit)? = null
) {
    if (isAnimating) {
        lifecycleOwner.launchWhenResumed {
            delay(1000)
            val animDuration = resources.getInteger(android.R.integer.config_mediumAnimTime)
            // Show content
            contentView.apply {
                alpha = 0f
                visibility = View.VISIBLE
                animate()
                    .alpha(1f)
                    .setDuration(animDuration.toLong())
                    .setListener(
                        object : AnimatorListenerAdapter() {
                            // With runCompletionEarly the completion runs as the fade-in starts,
                            // otherwise when it ends; it runs exactly once either way.
                            override fun onAnimationStart(animation: Animator) {
                                if (runCompletionEarly) {
                                    completion?.invoke()
                                }
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                if (!runCompletionEarly) {
                                    completion?.invoke()
                                }
                            }
                        }
                    )

            }
            // Fade out the animation, then hide the supporting views
            this@endAnimationAndShowContent.apply {
                // The Lottie view and supporting views are hidden only after the fade-out, so they
                // stay laid out while both fades run.
                animate()
                    .alpha(0f)
                    .setDuration(animDuration.toLong())
                    .setListener(
                        object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                animationSupportingViews.forEach { it?.visibility = hiddenViewsVisibility }
                                this@endAnimationAndShowContent.visibility = View.GONE
                            }
                        }
                    )
            }
        }
    } else {
        // Show content immediately if no animation is playing
        // Show content
        contentView.apply {
            visibility = View.VISIBLE
        }
        // Hide all views involved in the animation
        animationSupportingViews.forEach { it?.visibility = hiddenViewsVisibility }
        this@endAnimationAndShowContent.apply {
            visibility = View.GONE
        }

    }
}


fun ShimmerFrameLayout.endLoadingAndShowContent(
    contentView: View,
    lifecycleOwner: LifecycleOwner,
) {
    if (isShimmerStarted) {
        lifecycleOwner.launchWhenResumed {
            delay(1000)
            val animDuration = resources.getInteger(android.R.integer.config_shortAnimTime)
            // Show content
            contentView.apply {
                alpha = 0f
                visibility = View.VISIBLE
                animate()
                    .alpha(1f)
                    .setDuration(animDuration.toLong())
                    .setListener(
                        null
                    )

            }

            // Hide all shimmer related stuff
            this@endLoadingAndShowContent.apply {
                animate()
                    .alpha(0f)
                    .setDuration(animDuration.toLong())
                    .setListener(
                        object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                this@endLoadingAndShowContent.visibility = View.GONE
                            }
                        }
                    )
            }
        }
    } else {
        // Show content immediately if no animation is playing
        // Show content
        contentView.apply {
            visibility = View.VISIBLE
        }
        // Hide the shimmer
        this@endLoadingAndShowContent.apply {
            visibility = View.GONE
        }
    }
}

fun Expense.errorsList(dataManager: DataManager): ArrayList<String> {
    val tasks = dataManager.getExpenseTasksForExpense(this)
    val arrayList = ArrayList<String>()
    for (task in tasks) {
        if (task.status == ExpenseTask.ERROR) {
            val errorString =
                task.validationErrorString(dataManager.context, dataManager.requireCurrentUser().id)
            arrayList.add(errorString)
        }
    }
    return arrayList
}

fun View.fadInAnimation(duration: Long = 1000, completion: (() -> Unit)? = null) {
    // Set the initial state of the view with 0 opacity
    alpha = 0f
    visibility = View.VISIBLE

    // Animate the view with a fade-in effect
    animate().alpha(1f).setDuration(duration).withEndAction {
        // Call the completion handler if it's not null
        completion?.invoke()
    }
}

fun View.fadOutAnimation(
    duration: Long = 1000,
    visibility: Int = View.INVISIBLE,
    completion: (() -> Unit)? = null
) {
    // Animate the view with a fade-out effect
    animate().alpha(0f).setDuration(duration).withEndAction {
        // Set the visibility to the provided visibility

        this@fadOutAnimation.visibility = visibility
        // Call the completion handler if it's not null
        completion?.invoke()
    }
}

fun View.focusAndShowKeyboard() {
    /**
     * This is to be sure that the keyboard gets opened
     */
    fun showTheKeyboardNow(view: View) {
        if (view.isFocused) {
            // Posting lets the focus change settle before the keyboard is asked for; showSoftInput
            // does nothing for a view whose window lacks focus.
            view.post {
                val imm: InputMethodManager =
                    view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    requestFocus()
    if (hasWindowFocus()) {
        showTheKeyboardNow(this)
    } else {
        // wait until the window gets focus
        viewTreeObserver.addOnWindowFocusChangeListener(object :
            ViewTreeObserver.OnWindowFocusChangeListener {
            override fun onWindowFocusChanged(hasFocus: Boolean) {
                if (hasFocus) {
                    showTheKeyboardNow(this@focusAndShowKeyboard)
                    // One-shot: the listener removes itself on the first focus gain and stays
                    // registered until then.
                    viewTreeObserver.removeOnWindowFocusChangeListener(this)
                }
            }
        })
    }
}

fun String.getAttributionParamForValue(): String? {
    return GroupInviteLinkAccessPoint.getAccessPointForParam(this)?.attributionParam
}

fun Float.getDPValue(context: Context): Int {
    // toInt truncates: 1.5 dp at density 2.625 is 3.94 px and becomes 3.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        context.resources.displayMetrics
    ).toInt()
}

/**
 * Appends an attribution query parameter to the group's invite link.
 *
 * @param accessPoint The access point to attach to the link or null if not present.
 *
 * @return The modified invite link or the link if no access point is present.
 */
fun Group.getInviteLinkWithAttribution(accessPoint: GroupInviteLinkAccessPoint?): String {
    val param = accessPoint?.getParam()

    if (param.isNullOrBlank()) {
        // inviteLink must be non-null; this path and Uri.parse below both throw otherwise.
        return inviteLink!!
    }

    // The parameter is encoded and appended, so a link such as /join/abc becomes /join/abc?v=qr.
    return Uri.parse(inviteLink)
        .buildUpon()
        .appendQueryParameter("v", param)
        .build()
        .toString()
}

fun View.getLiteralColorValueAsHex(
    colorId: Int,
): String {
    // Masking with 0xffffff drops alpha, so 0x80FF0000 gives "#FF0000"; %06X keeps leading zeros,
    // so blue gives "#0000FF".
    val packedRGB = MaterialColors.getColor(this, colorId) and 0xffffff
    val formatString = "#%06X"
    return String.format(formatString, packedRGB)
}

fun BigDecimal.isBetween(
    start: BigDecimal,
    end: BigDecimal,
    includeEnd: Boolean = false
): Boolean {
    return if (includeEnd) {
        // Comparison uses compareTo, so scale is ignored: 1.0 and 1.00 are equal. By default the
        // range excludes the end.
        this >= start && this <= end

    } else {
        this >= start && this < end
    }
}

fun Activity.isColorDark(color: Int): Boolean {
    // Weighted luma on a 0 to 1 scale. Pure red gives 1 - 0.299 = 0.701, so dark; mid grey 128
    // gives 0.498, so light.
    val darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(
        color
    )) / 255
    return darkness >= 0.5
}

/**
 * Whether our current user is involved with the expense.
 * A common example would be if our current user owes share of the expense.
 */
fun Expense.isCurrentUserInvolved(dataManager: DataManager): Boolean {
    // Expenses without a group are always treated as involving the current user.
    if (groupId == null) {
        return true
    }

    // Shares with both owed and paid exactly 0.0 do not count as involvement.
    val usersWithValue = shares.filterNot { listShare ->
        // IMPORTANT: Ignore the user-shares with 0.0-0.0
        listShare.owedShareValue == 0.0 && listShare.paidShareValue == 0.0
    }.map { listShare ->
        listShare.personId
    }

    return usersWithValue.contains(dataManager.currentUser?.id)
}

/**
 * Execute a block of code in a coroutine once the lifecycle is in the resume state; it is suspended
 * while the lifecycle is not resumed.
 */
fun LifecycleOwner.launchWhenResumed(block: suspend CoroutineScope.() -> Unit) {
    // Once, not on every resume: a block that opens a screen must not open it again when its
    // owner comes back.
    @Suppress("DEPRECATION")
    lifecycleScope.launchWhenResumed(block)
}

inline fun <reified T : Parcelable> Intent.parcelable(key: String): T? {
    return when {
        // On API 34 and above the typed overload is used. Below that, the untyped call with a safe
        // cast returns null on a type mismatch instead of throwing.
        Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU -> getParcelableExtra(key, T::class.java)
        else -> @Suppress("DEPRECATION") getParcelableExtra(key) as? T
    }
}



fun Context.persistUriAccess(uri: Uri) {
    try {
        grantUriPermission(this.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val takeFlags: Int =
            (Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Only read access is persisted. takePersistableUriPermission throws SecurityException
        // when the provider offers no persistable grant; that is logged and ignored here.
        this.contentResolver.takePersistableUriPermission(uri, takeFlags)
    } catch (e: java.lang.Exception) {
        Log.d("Permissions", e.message ?: "")
    }
}

/**
 * By default, ViewPager2 is very sensitive when a fragment has a nested ViewpPager2 inside, this just reduces the sensitivity of the scroll.
 */
@Throws(IllegalAccessException::class, NoSuchFieldException::class)
fun ViewPager2.reduceDragSensitivity() {
    // Reads private fields by name through reflection, so a library that renames mRecyclerView or
    // mTouchSlop makes this throw NoSuchFieldException.
    val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
    recyclerViewField.isAccessible = true
    val recyclerView = recyclerViewField.get(this) as RecyclerView

    val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
    touchSlopField.isAccessible = true
    val touchSlop = touchSlopField.get(recyclerView) as Int
    // Each call multiplies the current slop again: a slop of 8 px becomes 24 px after one call and
    // 72 px after two, so call this once per pager.
    touchSlopField.set(recyclerView, touchSlop * 3)
}

fun MaterialTextView.removeEmojis(): String {
    // Anything not a letter, number, punctuation or whitespace is removed, including symbols such
    // as "$" and "+", so "$5 🎉" becomes "5".
    val emojiRegex = "[^\\p{L}\\p{N}\\p{P}\\s]".toRegex()
    return this.text.replace(emojiRegex, "").trim().toString()
}

fun View.setBackgroundResourceWithFadeAnimation(
    color: Int,
    length: Long = 100,
    updateAction: ((Int) -> Unit)? = null
) {
    // color is a resource id. Only a ColorDrawable background has a start colour to animate from;
    // any other background is swapped at once and updateAction never runs.
    if (background is ColorDrawable) {
        val colorTo = context.getColor(color)
        val colorFrom = (background as ColorDrawable).color
        // "backgroundColor" is animated through setBackgroundColor, and updateAction gets the same
        // interpolated colour on every frame.
        ObjectAnimator.ofObject(this, "backgroundColor", ArgbEvaluator(), colorFrom, colorTo)
            .apply {
                duration = length
                startDelay = 0
                addUpdateListener { animator ->
                    val value =
                        ArgbEvaluator().evaluate(animator.animatedFraction, colorFrom, colorTo)
                    updateAction?.invoke(value as Int)
                }
                start()
            }
    } else {
        this.setBackgroundResource(color)
    }
}

fun TextInputLayout.setHelperTextColor(color: Int) {
    // Only the enabled state is listed, so the colour is given for that state alone.
    val states = arrayOf(intArrayOf(android.R.attr.state_enabled))
    val colors = intArrayOf(color)
    val myList = ColorStateList(states, colors)
    this.setHelperTextColor(myList)
}

fun SimpleDraweeView.setImageVector(
    @DrawableRes vector: Int? = null,
    drawable: Drawable? = null,
) {
    vector?.let {
        setImageDrawable(ContextCompat.getDrawable(context, it))

    }
    // When both are given, the drawable is applied last and wins.
    drawable?.let {
        setImageDrawable(it)
    }
}

/**
 * Sets the margins of the view. The view's layout params must be MarginLayoutParams.
 *
 * @param left The left margin in pixels, the current one by default.
 * @param top The top margin in pixels, the current one by default.
 * @param right The right margin in pixels, the current one by default.
 * @param bottom The bottom margin in pixels, the current one by default.
 */
fun View.setMargins(
    left: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin
        ?: 0,
    top: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
        ?: 0,
    right: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin
        ?: 0,
    bottom: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
        ?: 0,
) {
    (layoutParams as ViewGroup.MarginLayoutParams).apply {
        setMargins(left, top, right, bottom)
    }.also {
        // Assigning layoutParams back triggers a new layout pass with the new margins.
        layoutParams = it
    }
}

/**
 * Helper method to set a throttled OnClickListener.
 *
 * @param action The OnClickListener that should be called when the View is clicked.
 * @param throttleMs The minimum interval (ms) between clicks to allow. Default is 500.
 */
fun View.setOnClickListenerWithThrottle(throttleMs: Int = 500, action: View.OnClickListener?) {
    if (action == null) {
        setOnClickListener(null)
        return
    }
    // Each call keeps its own timestamp, captured by the listener. Starting at 0 lets the first
    // click always pass, since the elapsed time is then the full epoch time.
    var lastClickTime = 0L
    setOnClickListener { view ->
        val elapsed = System.currentTimeMillis() - lastClickTime
        // Strictly greater: with 500 ms, a click 500 ms after the last accepted one is dropped.
        // Dropped clicks do not move the window.
        if (elapsed > throttleMs) {
            lastClickTime = System.currentTimeMillis()
            action.onClick(view)
        }
    }
}

fun SimpleDraweeView.setPlaceholderImageVector(
    @DrawableRes vector: Int? = null,
    drawable: Drawable? = null,
    scaleType: ScalingUtils.ScaleType = ScalingUtils.ScaleType.FIT_XY,
) {
    vector?.let {
        hierarchy.setPlaceholderImage(it, scaleType)
    }
    // When both are given, the drawable placeholder replaces the vector one.
    drawable?.let {
        hierarchy.setPlaceholderImage(it, scaleType)
    }
}

fun MaterialTextView.setSolidColorToText(color: Int) {
    val paint = paint
    // A shader overrides paint.color, so the gradient from applyGradientToText has to be cleared
    // first.
    paint.shader = null
    paint.color = color
    invalidate()
}

fun Activity.setStatusBarColor(color: Int) {
    // The status bar colour only takes effect once the translucent flag is cleared and the window
    // draws the system bar background.
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

    /**
     * Add drawSystemBar
     */
    window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    val currentFlags = window?.decorView?.systemUiVisibility
    if (currentFlags != null) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR draws dark icons, so it is cleared on a dark bar and set
        // on a light one to keep the icons readable.
        if (isColorDark(color)) {
            window?.decorView?.systemUiVisibility = currentFlags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        } else {

            window?.decorView?.systemUiVisibility = currentFlags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    window?.statusBarColor = color
}


fun setText(text: CharSequence?, textView: TextView) {
    textView.text = text
}

fun TextView.setTextAnimation(text: String, duration: Long = 1000, completion: (() -> Unit)? = null) {
    // The text is swapped while the view is invisible; the whole change takes twice the duration.
    fadOutAnimation(duration, completion = {
        this.text = text
        fadInAnimation(duration, completion = completion)
    })
}

fun TextInputLayout.updateErrorIfNeeded(value: CharSequence?) {
    // Skips reassigning an equal error so the error is not redrawn or re-announced; a styled value
    // never equals a plain string with the same text.
    if (error != value) {
        error = value
    }
}

fun TextView.updateText(newText: SpannableStringBuilder, updateAction: ((Int) -> Unit)? = null) {
    // lineCount is only ready after layout has happened
    post {
        text = newText
        updateAction?.invoke(lineCount)
        invalidate()
        requestLayout()
    }
}

fun TextView.updateTextIfNeeded(value: String?) {
    // Compares by string form; a null value against shown text sets the text to null, which
    // displays as empty.
    if (text.toString() != value) {
        text = value
    }
}

fun Snackbar.wrapContentAndAlignCenter() {
    val textView = view.findViewById<TextView>(R.id.snackbar_text)
    textView.textAlignment = View.TEXT_ALIGNMENT_CENTER

    when (val layoutParams = view.layoutParams) {
        is CoordinatorLayout.LayoutParams -> {
            layoutParams.apply {
                width = FrameLayout.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            }.also { view.layoutParams = it }
        }
        is LinearLayout.LayoutParams -> {
            layoutParams.apply {
                width = LinearLayout.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            }.also { view.layoutParams = it }
        }
        is RelativeLayout.LayoutParams -> {
            layoutParams.apply {
                width = RelativeLayout.LayoutParams.WRAP_CONTENT
                addRule(RelativeLayout.CENTER_HORIZONTAL)
            }.also { view.layoutParams = it }
        }
        is ConstraintLayout.LayoutParams -> {
            layoutParams.apply {
                width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                // Without an anchor view only the width changes; parents of other layout types are
                // left untouched.
                anchorView?.id?.let {
                    startToStart = it
                    endToEnd = it
                    bottomToBottom = it
                    constrainedWidth = true
                }
            }.also { view.layoutParams = it }
        }
    }
}

inline fun <reified T : Parcelable> Bundle.parcelable(key: String): T? {
    return when {
        Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU -> getParcelable(key, T::class.java)
        else -> @Suppress("DEPRECATION") getParcelable(key) as? T
    }
}

fun <T : Parcelable> Parcel.parcelable(clazz: Class<T>): T? {
    return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
        readParcelable(clazz.classLoader, clazz)
    } else {
        @Suppress("DEPRECATION") readParcelable(clazz.classLoader)
    }
}
