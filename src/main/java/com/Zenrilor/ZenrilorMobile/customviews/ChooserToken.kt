/*
 * Shows a chip-like token made of a circular icon and a name label, looked up by the child ids
 * icon and name. setImageUri loads a decoded bitmap through the Fresco pipeline, waiting on the
 * calling thread for the result. It shows the bitmap in a circle, or a drawable resource whenever
 * there is no URI, no bitmap or an error. setImageUri also records the URI and fallback it was
 * given. setSelected replaces the icon with a fingerprint badge and uses those saved values to
 * reload the image when the token is deselected.
 */
package com.Zenrilor.ZenrilorMobile.customviews

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.Zenrilor.ZenrilorMobile.R
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.datasource.DataSources
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.RoundedBitmapDrawable
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.material.color.MaterialColors
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.backgroundColorInt
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.roundedCornersDp
import com.mikepenz.iconics.utils.sizeDp

class ChooserToken @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Wraps the bitmap in a circle-clipped drawable so any rectangular image shows as a round
     * avatar.
     */
    private fun setRoundDrawable(bitmap: Bitmap) {
        val drawable = RoundedBitmapDrawable(resources, bitmap)
        drawable.isCircle = true
        (findViewById<View>(R.id.icon) as ImageView).setImageDrawable(drawable)
    }

    /**
     * Reports the name text's baseline plus top padding, so parents that align by baseline line up
     * with the label rather than the icon.
     */
    override fun getBaseline(): Int {
        val name = findViewById<TextView>(R.id.name)
        if (name != null) {
            return name.baseline + paddingTop
        }
        return super.getBaseline()
    }

    fun setImageUri(uri: Uri?, @DrawableRes fallback: Int) {
        if (uri != null) {
            // The lowest permitted request level is the disk cache, so this request does not go
            // past the caches to fetch the image.
            val request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.DISK_CACHE)
                .build()
            val imagePipeline = Fresco.getImagePipeline()
            val dataSource: DataSource<CloseableReference<CloseableImage>> = imagePipeline.fetchDecodedImage(request, context)

            var closeableReference: CloseableReference<CloseableImage>? = null
            try {
                // Blocks until the data source finishes and returns its final result, which may be
                // null.
                closeableReference = DataSources.waitForFinalResult(dataSource)
                if (closeableReference != null && closeableReference.get() is CloseableBitmap) {
                    val result: Bitmap? = (closeableReference.get() as CloseableBitmap).underlyingBitmap
                    // Copies the bitmap, because the pipeline's reference is closed in finally; a
                    // null config falls back to ARGB_8888.
                    setRoundDrawable(result!!.copy(result.config ?: Bitmap.Config.ARGB_8888, false))
                } else {
                    setRoundDrawable(fallback)
                }
            } catch (e: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(e)
                setRoundDrawable(fallback)
            } finally {
                // Releases the image reference and the data source on every path.
                if (closeableReference != null) {
                    CloseableReference.closeSafely(closeableReference)
                }
                dataSource.close()
            }
        } else {
            setRoundDrawable(fallback)
        }
        // Saved so that deselecting can rebuild the same icon.
        originalUri = uri
        originalFallback = fallback
    }

    fun setName(name: CharSequence?) {
        (findViewById<View>(R.id.name) as TextView).text = name
    }

    private var originalUri: Uri? = null
    @DrawableRes
    private var originalFallback: Int = 0

    /**
     * Reads isSelected after the super call, so the check sees the state that call just set.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (isSelected) {
            (findViewById<View>(R.id.icon) as ImageView).setImageDrawable(
                IconicsDrawable(context).apply {
                    icon = GoogleMaterial.Icon.gmd_fingerprint
                    colorInt = MaterialColors.getColor(this@ChooserToken, R.attr.colorSecondaryBackground)
                    sizeDp = 32
                    paddingDp = 7
                    roundedCornersDp = 16
                    backgroundColorInt = MaterialColors.getColor(this@ChooserToken, R.attr.colorOnBackgroundSecondary)
                }
            )
        } else {
            // Reloads the image through the pipeline with the saved URI and fallback.
            setImageUri(originalUri, originalFallback)
        }
    }

    /**
     * Bitmap resources are rounded like loaded images; any other drawable type, such as a vector,
     * is set unchanged without circular clipping.
     */
    private fun setRoundDrawable(@DrawableRes drawableRes: Int) {
        val drawable = ContextCompat.getDrawable(context, drawableRes)
        if (drawable is BitmapDrawable) {
            val result: Bitmap? = (drawable as BitmapDrawable?)?.bitmap
            setRoundDrawable(result!!)
        } else {
            (findViewById<View>(R.id.icon) as ImageView).setImageDrawable(drawable)
        }
    }
}
