/*
 * Supplies typefaces to Lottie animations by mapping the font family name the animation asks for
 * to a bundled font resource, which is then loaded through FontCache.
 */
package com.Zenrilor.ZenrilorMobile.animation

import android.content.Context
import android.graphics.Typeface
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.FontCache
import com.airbnb.lottie.FontAssetDelegate
import javax.inject.Inject

class AnimationFontProvider @Inject constructor(
  val context: Context
) : FontAssetDelegate() {

  override fun fetchFont(fontFamily: String?): Typeface {
    // Bold shares the SemiBold file, and any unlisted or null family falls back to Lato.
    val fontRes = when (fontFamily) {
      "Montserrat",
      "Montserrat-Regular" -> R.font.montserrat

      "Montserrat-SemiBold",
      "Montserrat-Bold" -> R.font.montserrat_semibold

      "Montserrat-Medium" -> R.font.montserrat_medium

      else -> R.font.lato
    }

    // If the cache yields null, the platform default is returned instead.
    return FontCache.cachedFont(context, fontRes) ?: Typeface.DEFAULT
  }
}
