/*
 * A Lottie view that, at construction, wires in the injected font and image providers and the
 * overriding text delegate. It can load an animation from a URL and size its height to fit, or
 * warm Lottie's cache ahead of time.
 */
package com.Zenrilor.ZenrilorMobile.animation

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.RawRes
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.TextDelegate
import javax.inject.Inject

class AnimationView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr) {

  @Inject
  lateinit var fontDelegate: AnimationFontProvider

  @Inject
  lateinit var imageDelegate: AnimationImageProvider

  val textDelegate: TextDelegate = AnimationTextDelegate(this)

  init {
    // Injection must run first, because the lateinit delegates read on the next lines throw if
    // unset.
    Injector.get().inject(this)
    setFontAssetDelegate(fontDelegate)
    setImageAssetDelegate(imageDelegate)
    setTextDelegate(textDelegate)
    enableMergePathsForKitKatAndAbove(true)
  }

  fun setAnimationUrl(url: String) {
    // The URL doubles as the cache key, so an earlier cacheAnimation call with it can be reused;
    // e.g. 600px width and 400x200 bounds give 300px height, unless 150dp is more.
    LottieCompositionFactory.fromUrl(context, url, url).addListener { composition ->
      setComposition(composition)
      // Keep the composition's aspect ratio for the current width, but never go below 150dp
      layoutParams.height = (((width.toDouble() * composition.bounds.height()) /
              composition.bounds.width())).toInt().coerceAtLeast(150f.getDPValue(context))
    }
  }

  companion object {

    fun cacheAnimation(context: Context, url: String) {
      LottieCompositionFactory.fromUrl(context, url, url)
    }

    /**
     * Parses on the calling thread and discards the result.
     */
    fun cacheAnimationSync(context: Context, @RawRes rawResId: Int) {
      LottieCompositionFactory.fromRawResSync(context, rawResId)
    }
  }
}
