/*
 * Shows a banner in a PopupWindow just below contentView and reports taps and dismissals to a
 * FeatureBannerListener. show fills in the views, then registers the banner with bannerParent's
 * view-tree lifecycle, and onResume is what actually displays the popup. onPause hides the banner
 * without a callback, and onStop unregisters it, so the banner stays hidden until show is called
 * again.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.SwpPaymentOptionBannerBinding
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle

class FeatureBanner(
    val context: Context,
    val bannerParent: ViewGroup,
    val contentView: View
) : DefaultLifecycleObserver {

    interface FeatureBannerListener {

        fun onBannerAction(banner: FeatureBanner)
        fun onBannerDismissAction(banner: FeatureBanner)
    }

    enum class FeatureBannerType {
        TYPE_ONBOARDING_NOT_STARTED,
        TYPE_ONBOARDING_IN_PROGRESS,
        TYPE_ONBOARDING_PASSED
    }

    companion object {

        /**
         * Every branch sets both lateinit texts before show reads them; only
         * TYPE_ONBOARDING_PASSED leaves the action text null, which hides the action button.
         */
        fun showFeatureBannerForType(banner: FeatureBanner, type: FeatureBannerType, bannerListener: FeatureBannerListener) {
            lateinit var bannerTitleText: String
            lateinit var bannerInfoText: String
            var bannerActionText: String?= null
            when (type) {
                FeatureBannerType.TYPE_ONBOARDING_NOT_STARTED -> {
                    bannerTitleText = banner.context.getString(R.string.pay_friends_in_zenrilor)
                    bannerInfoText = banner.context.getString(R.string.pay_friends_in_zenrilor_info)
                    bannerActionText = banner.context.getString(R.string.get_started)
                }

                FeatureBannerType.TYPE_ONBOARDING_IN_PROGRESS -> {
                    bannerTitleText = banner.context.getString(R.string.your_nearly_there)
                    bannerInfoText = banner.context.getString(R.string.your_nearly_there_text)
                    bannerActionText = banner.context.getString(R.string.your_nearly_there_action)
                }

                FeatureBannerType.TYPE_ONBOARDING_PASSED -> {
                    bannerTitleText = banner.context.getString(R.string.pay_friends_in_zenrilor)
                    bannerInfoText = banner.context.getString(R.string.pay_friends_in_zenrilor_info)
                }
            }

            banner.show(bannerTitleText, bannerInfoText, bannerActionText, type, bannerListener)

        }
    }

    private val binding = SwpPaymentOptionBannerBinding.inflate(
        LayoutInflater.from(context), bannerParent, false
    )

    /**
     * show sets both of these before adding the observer; onResume reads bannerListener, so
     * registering the banner any other way first would fail.
     */
    lateinit var bannerType: FeatureBannerType
    lateinit var bannerListener: FeatureBannerListener

    private val popupWindow: PopupWindow = PopupWindow(context)

    init {

        popupWindow.contentView = binding.root
        popupWindow.isOutsideTouchable = false
        // A focusable popup takes key focus, so the back key dismisses it and fires the dismiss
        // listener.
        popupWindow.isFocusable = true
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.elevation = 4f
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun dismiss() {
        popupWindow.dismiss()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        // Clearing the listener first keeps a pause-driven hide from being reported as a
        // dismissal.
        removeDismissListenerAndDismiss()
    }

    override fun onResume(owner: LifecycleOwner) {
        // Show the banner just below the content view, offset by 8dp
        val dpValue = 8f.getDPValue(binding.root.context)
        // Set again here because onPause cleared it.
        popupWindow.setOnDismissListener {
            bannerListener.onBannerDismissAction(this)
        }
        // Anchored at contentView's bottom-left with a y offset of dpValue pixels, so the
        // full-width popup sits 8dp lower.
        popupWindow.showAsDropDown(contentView, 0, dpValue)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Without the observer, a later resume won't show the popup again.
        bannerParent.findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(this)
    }

    fun removeDismissListenerAndDismiss() {
        popupWindow.setOnDismissListener(null)
        popupWindow.dismiss()
    }

    fun show(
        titleText: String?,
        infoText: String?,
        actionText: String?,
        bannerType: FeatureBannerType,
        bannerListener: FeatureBannerListener
    ) {
        this.bannerType = bannerType
        this.bannerListener = bannerListener
        binding.bannerTitle.text = titleText
        binding.bannerText.text = infoText

        // With action text, taps on the button and on the whole banner both report onBannerAction;
        // without it, the button is gone but the banner stays tappable.
        if (actionText != null) {
            binding.bannerAction.text = actionText
            binding.bannerAction.visibility = View.VISIBLE
            binding.bannerAction.setOnClickListenerWithThrottle {
                bannerListener.onBannerAction(this)
            }
            popupWindow.contentView.setOnClickListenerWithThrottle {
                bannerListener.onBannerAction(this)
            }
        } else {
            binding.bannerAction.visibility = View.GONE
            popupWindow.contentView.setOnClickListenerWithThrottle {
                bannerListener.onBannerAction(this)
            }
        }

        popupWindow.setOnDismissListener {
            bannerListener.onBannerDismissAction(this)
        }

        // Adding the observer replays onCreate, onStart and, if the owner is resumed, onResume,
        // which shows the popup; with no view-tree lifecycle owner, nothing appears.
        bannerParent.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(this)
    }
}
