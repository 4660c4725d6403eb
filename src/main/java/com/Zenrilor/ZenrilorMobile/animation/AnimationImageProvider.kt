/*
 * Supplies bitmaps to Lottie animations only for image assets whose file name is a data URI,
 * decoding the base64 payload inline; other assets get no bitmap.
 */
package com.Zenrilor.ZenrilorMobile.animation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.airbnb.lottie.ImageAssetDelegate
import com.airbnb.lottie.LottieImageAsset
import javax.inject.Inject
import okio.ByteString.Companion.decodeBase64

class AnimationImageProvider @Inject constructor(
  val context: Context
) : ImageAssetDelegate {

  override fun fetchBitmap(asset: LottieImageAsset?): Bitmap? {
    // A null asset or file name falls through to the final null return.
    asset?.fileName?.let {
      val uri = Uri.parse(it)

      return when (uri.scheme) {
        // Inline base64 image: the payload follows the first comma of the data URI
        "data" -> {
          // Invalid base64 makes decodeBase64 return null, and undecodable image bytes make
          // decodeByteArray return null, so either case yields no bitmap.
          uri.schemeSpecificPart.substringAfter(',')
            .let { base64 ->
              base64.decodeBase64()?.let { src ->
                src.toByteArray().let { byteArray ->
                  BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                }
              }
            }
        }

        else -> {
          // Schemes other than data, or a missing scheme, are not loaded.
          null
        }
      }
    }

    return null
  }
}
