/*
 * Loads images by URI through the Fresco pipeline into a zoomable TouchImageView. setImageURI
 * drops null or repeated URIs, closes any earlier request and fetches a decoded bitmap that is
 * delivered on the UI thread. A result is shown only if its URI is still the current one. Stale
 * results are discarded. setImageURIAndScale sets a flag so that the next shown bitmap is zoomed
 * to fill the view's width, anchored at the top, once layout has run. Detaching from the window
 * closes any request still in flight.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewTreeObserver
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ortiz.touchview.TouchImageView
import kotlin.math.min

class LocalBitmapURITouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : TouchImageView(context, attrs, defStyle) {

    /**
     * Holds the last accepted URI. It is used both to ignore duplicates and to spot results of
     * requests that have since been replaced.
     */
    private var currentUri: Uri? = null
    /**
     * Set by setImageURIAndScale and cleared by the first bitmap that is actually shown.
     */
    private var pendingScale = false
    private var currentDataSource: DataSource<CloseableReference<CloseableImage>>? = null

    private fun cancelCurrentRequest() {
        // Closing the data source cancels its fetch, so a replaced request delivers nothing more.
        currentDataSource?.close()
        currentDataSource = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelCurrentRequest()
    }

    private fun scaleImageToViewWidthAndScrollToTop() {
        scaleType = ScaleType.FIT_CENTER
        // Waits for the next layout pass so measured sizes and the new drawable are both in place.
        // The listener removes itself, so it runs only once.
        viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    this@LocalBitmapURITouchImageView.viewTreeObserver
                        .removeOnGlobalLayoutListener(this)

                    val viewWidth = measuredWidth.toFloat()
                    val viewHeight = measuredHeight.toFloat()
                    val drawableWidth = drawable.intrinsicWidth.toFloat()
                    val drawableHeight = drawable.intrinsicHeight.toFloat()

                    // Zoom from the fit-center scale up to a fill-width scale, anchored at the top
                    val scaleWidth = viewWidth / drawableWidth
                    val scaleHeight = viewHeight / drawableHeight
                    val fitScale = min(scaleWidth, scaleHeight)
                    // For a 1000x500 view and a 500x500 image: scaleWidth 2, scaleHeight 1,
                    // fitScale 1, zoom 2. Focus (0.5, 0) keeps the horizontal centre and the top
                    // edge. If width already limits the fit, the zoom is 1.
                    val targetZoom = scaleWidth / fitScale
                    setZoom(targetZoom, 0.5f, 0f)
                }
            }
        )
    }

    override fun setImageURI(uri: Uri?) {
        // A URI equal to the current one is ignored, even while its load is still running.
        if (uri == null || uri == currentUri) return
        cancelCurrentRequest()
        currentUri = uri

        val request = ImageRequestBuilder.newBuilderWithSource(uri).build()
        val dataSource = Fresco.getImagePipeline()
            .fetchDecodedImage(request, context)
        currentDataSource = dataSource

        dataSource.subscribe(
            object : BaseBitmapDataSubscriber() {
                override fun onNewResultImpl(bitmap: Bitmap?) {
                    if (bitmap == null) return
                    // The pipeline releases its bitmap after this callback returns, so the view
                    // keeps its own copy.
                    val copy = bitmap.copy(Bitmap.Config.ARGB_8888, false)
                    // The URI captured by this request is compared with the view's current one. A
                    // newer setImageURI makes this result stale, and its copy is then recycled.
                    val notCancelled = uri == currentUri
                    if (notCancelled) {
                        setImageBitmap(copy)
                        if (pendingScale) {
                            pendingScale = false
                            scaleImageToViewWidthAndScrollToTop()
                        }
                    } else {
                        copy?.recycle()
                    }
                }

                override fun onFailureImpl(
                    dataSource: DataSource<CloseableReference<CloseableImage>>
                ) {
                    // On failure the earlier image stays. If Fresco gives no cause, an exception
                    // naming the URI is recorded instead.
                    FirebaseCrashlytics.getInstance().recordException(
                        dataSource.failureCause
                            ?: RuntimeException("Fresco image load failed for $uri")
                    )
                }
            },
            UiThreadImmediateExecutorService.getInstance()
        )
    }

    fun setImageURIAndScale(uri: Uri?) {
        // The flag is set before the URI is checked. If the URI is null or unchanged, the flag
        // stays set and applies to the next load that is shown.
        pendingScale = true
        setImageURI(uri)
    }
}
