/*
 * Keeps its own map of text replacements for an AnimationView and checks it before the base
 * TextDelegate lookup.
 */
package com.Zenrilor.ZenrilorMobile.animation

import com.airbnb.lottie.TextDelegate
import java.util.HashMap

class AnimationTextDelegate(view: AnimationView) : TextDelegate(view) {

  private var stringOverrides = HashMap<String, String>()

  override fun getText(input: String?): String =
    stringOverrides[input] ?: super.getText(input)

  override fun setText(input: String?, output: String?) {
    // Pairs with a null side are dropped; kept pairs go to the base delegate too.
    if (input != null && output != null) {
      stringOverrides[input] = output
      super.setText(input, output)
    }
  }
}
