/*
 * Extends Fresco's SimpleDraweeView in two ways. Images loaded through setImageURI go through a
 * controller listener that sets the view's aspect ratio to the image's width over height.
 * setImageWithMask instead sends the image request through a postprocessor, which draws a mask
 * drawable and keeps image pixels only where the mask is opaque. When a placeholder is given, the
 * same postprocessor is run by hand on that placeholder once the view's lifecycle owner is
 * resumed. Controllers built in setImageWithMask do not carry the size listener, so only
 * setImageURI changes the aspect ratio.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.AttributeSet

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.BasePostprocessor
import com.facebook.imagepipeline.request.ImageRequestBuilder

/**
 * Drawee view that adjusts its aspect ratio to the loaded image and can mask images with a drawable.
 */
class SWDraweeView : SimpleDraweeView {

    /**
     * Every controller built by setImageURI shares this listener. Both intermediate and final
     * images resize the view, so a progressive load can change the aspect ratio more than once.
     */
    private val listener: ControllerListener<ImageInfo> =
        object : BaseControllerListener<ImageInfo>() {
            override fun onFinalImageSet(
                id: String?,
                imageInfo: ImageInfo?,
                animatable: Animatable?,
            ) {
                updateViewSize(imageInfo)
            }

            override fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?) {
                updateViewSize(imageInfo)
            }
        }

    constructor(context: Context) : this(context, null, 0, 0)

    @Suppress("WeakerAccess")
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)

    @Suppress("WeakerAccess")
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : this(
        context,
        attrs,
        defStyle,
        0
    )

    @Suppress("WeakerAccess")
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int,
        defStyleRes: Int,
    ) : super(
        context, attrs, defStyle, defStyleRes
    ) {

        setLegacyVisibilityHandlingEnabled(true)
    }

    constructor(context: Context, hierarchy: GenericDraweeHierarchy) : super(
        context,
        hierarchy
    ) {

        setLegacyVisibilityHandlingEnabled(true)
    }

    override fun setImageURI(uri: Uri?, callerContext: Any?) {
        // Reuses the view's own builder, cast to the pipeline builder, so the cast holds only with
        // Fresco's pipeline backend. The caller context is set only when it is non-null. Passing
        // the current controller as the old one lets Fresco reuse it instead of building afresh.
        val controller = (controllerBuilder as PipelineDraweeControllerBuilder)
            .setControllerListener(listener)
            .apply { callerContext?.let { setCallerContext(it) } }
            .setUri(uri)
            .setOldController(this.controller)
            .build()
        setController(controller)
    }

    fun setImageWithMask(
        uri: Uri?,
        @DrawableRes drawableMaskId: Int,
        @DrawableRes placeholderId: Int? = null,
    ) {
        // This one postprocessor instance masks both the placeholder bitmap and the loaded image.
        val imagePostProcessor =
            ImageMaskPostprocessor(
                context,
                drawableMaskId
            )
        placeholderId?.let {
            // With no lifecycle owner found on the view tree, the placeholder is neither masked
            // nor set. Otherwise the work waits until the owner is resumed.
            this.findViewTreeLifecycleOwner()?.lifecycleScope?.launchWhenResumed {
                // apply the mask to the placeholder drawable and use it as placeholder image
                ContextCompat.getDrawable(context, placeholderId)?.toBitmap()?.let { source ->
                    val result =
                        Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
                    // The mask is drawn into the empty result first, then the placeholder, so the
                    // output has the placeholder drawable's bitmap size.
                    imagePostProcessor.process(result, source)
                    if (this@SWDraweeView.hasHierarchy()) {
                        this@SWDraweeView.hierarchy.setPlaceholderImage(BitmapDrawable(resources, result))
                    }
                }
            }
        }

        // A null uri leaves the current controller in place, so only the placeholder work runs.
        uri?.let {
            val imageRequest =
                ImageRequestBuilder.newBuilderWithSource(uri)
                    .setPostprocessor(imagePostProcessor)
                    .build()

            controller =
                Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).setOldController(
                    controller
                ).build()
        }
    }

    companion object {
        private class ImageMaskPostprocessor constructor(
            private val context: Context,
            @DrawableRes private val drawableId: Int,
        ) : BasePostprocessor() {

            override fun process(
                destBitmap: Bitmap,
                sourceBitmap: Bitmap,
            ) {
                sourceBitmap?.let { src ->
                    destBitmap?.let { dest ->
                        val canvas = Canvas(dest)
                        val options = BitmapFactory.Options()
                        val drawable =
                            ContextCompat.getDrawable(context, drawableId)
                        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

                        // The mask is stretched over the whole destination, whatever its intrinsic
                        // size.
                        drawable?.setBounds(0, 0, dest.width, dest.height)
                        drawable?.draw(canvas)

                        // SRC_IN keeps each source pixel scaled by the alpha already drawn by the
                        // mask. A mask alpha of 0 gives transparency, and 255 gives the source
                        // pixel unchanged. The source is drawn unscaled at the origin.
                        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                        canvas.drawBitmap(src, 0f, 0f, paint)
                    }
                }
            }
        }
    }

    fun updateViewSize(imageInfo: ImageInfo?) {
        // For example, 1200×800 gives 1.5, and the drawee then derives one dimension from the
        // other. A height of 0 yields Infinity.
        imageInfo?.let { aspectRatio = it.width.toFloat() / it.height }
    }
}
