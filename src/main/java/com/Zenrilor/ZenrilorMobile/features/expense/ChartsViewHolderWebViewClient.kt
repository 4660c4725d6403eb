package com.Zenrilor.ZenrilorMobile.features.expense

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.core.view.isVisible

import com.Zenrilor.ZenrilorMobile.utils.AuthenticationOnlyWebViewClient

internal class ChartsViewHolderWebViewClient(
    private val holder: ExpenseDetailsFragment.ChartsViewHolder
) : AuthenticationOnlyWebViewClient() {
    /**
     * Makes the web view visible but fully transparent as soon as loading starts; it fades in,
     * and the loading indicator fades out, only in onPageFinished.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        holder.webView.alpha = 0f
        holder.webView.isVisible = true
        holder.webView.isVisible = true
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        // This overload also fires for failing subresources, so any failed request hides the whole
        // web view.
        holder.webView.isVisible = false
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // Passing null drops any listener an earlier call left on this view's animator.
        holder.webView.animate()
            .alpha(1f)
            .setDuration(250L)
            .setListener(null)
        // Fade the loading indicator out, then remove it from the layout
        holder.loadingView.animate()
            .alpha(0f)
            .setDuration(250L)
            .setListener(object : AnimatorListenerAdapter() {
                // The indicator leaves the layout only after its 250 ms fade completes.
                override fun onAnimationEnd(animation: Animator) {
                    holder.loadingView.isVisible = false
                }
            })
        super.onPageFinished(view, url)
    }
}
