/*
 * Binds ImageModel values to image views. Remote models load their resolved URI into the Fresco
 * view, local models clear any URI and show the resource as the placeholder, and null clears the
 * image.
 */
@file:JvmName("ImageModelKt")

package com.Zenrilor.ZenrilorMobile.features.shared.viewmodel

import android.widget.ImageView
import com.Zenrilor.ZenrilorMobile.utils.setPlaceholderImageVector
import com.facebook.drawee.view.SimpleDraweeView

fun SimpleDraweeView.setImageModel(model: ImageModel?) {
    when (model) {
        is ImageModel.RemoteUri -> {
            setImageURI(model.resolveUri(this), null)
            // A fallback placeholder is set only when the model provides one; otherwise any
            // earlier placeholder stays.
            model.fallbackResource?.let {
                setPlaceholderImageVector(it)
            }
        }
        is ImageModel.LocalResource -> {
            // Clears any earlier remote request so the resource placeholder is what shows.
            setImageURI(null as String?)
            setPlaceholderImageVector(model.resolveResourceId(this))
        }
        else -> {
            setImageURI(null as String?)
        }
    }
}

fun ImageView.setImageModelLocalResource(localResource: ImageModel.LocalResource) {
    this.setImageResource(localResource.resolveResourceId(this))
}
