/*
 * Binds a promotion module's configuration onto one of four inflated layout templates and routes
 * its clicks to an action handler. Each constructor takes a different view binding and keeps only
 * the views that template has. Views a template lacks stay null, so populateViews skips them
 * through safe calls. populateViews applies theme-based colors and backgrounds, then the header
 * and body text, dismiss button, icon or header image, and the button row. It ends by calling
 * reportViewEvent, and it reads the dark-mode flag captured at construction.
 */
package com.Zenrilor.ZenrilorMobile.features.promotionmodule

import android.graphics.drawable.Animatable
import android.graphics.drawable.PaintDrawable
import android.text.method.LinkMovementMethod
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.PromotionModuleColorBarTemplateLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.PromotionModuleHeaderImageTemplateLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.PromotionModuleIconTemplateLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.PromotionModuleSlimTemplateLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.color.MaterialColors
import com.google.android.material.textview.MaterialTextView
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.view.IconicsImageView

/**
 * Every constructor assigns moduleLayout, bodyText, closeButton and buttonsLayout, so these
 * lateinit fields are always set before populateViews reads them.
 */
class PromotionModuleViewWrapper {
    private lateinit var moduleLayout: MaterialCardView

    private lateinit var bodyText: MaterialTextView

    /**
     * Nullable because the slim template never assigns it, so slim modules never show a header
     * whatever module.header holds.
     */
    private var headerText: MaterialTextView? = null

    private lateinit var closeButton: IconicsImageView

    private lateinit var buttonsLayout: LinearLayout

    // Grouping wrapper based on specific view needs / overrides.
    private var contentIcon: SimpleDraweeView? = null

    /**
     * Only the color-bar template sets this, so a bar color from the configurator has an effect on
     * that template alone.
     */
    private var colorBar: View? = null

    /**
     * Set only in the constructors from the binding root. A theme change after construction is not
     * picked up by later populateViews calls on the same wrapper.
     */
    private var isDarkMode = false

    /**
     * Icon template: leaves colorBar, headerImage and mainClickArea null.
     */
    constructor(binding: PromotionModuleIconTemplateLayoutBinding) {
        this.moduleLayout = binding.moduleLayout
        this.headerText = binding.headerText
        this.bodyText = binding.bodyText
        this.closeButton = binding.closeButton
        this.buttonsLayout = binding.buttonsLayout

        this.contentIcon = binding.contentIcon

        this.isDarkMode = UIUtilities.isDarkModeEnabled(binding.root)
    }

    /**
     * Color-bar template: the only one that supplies colorBar, and it also has an icon.
     */
    constructor(binding: PromotionModuleColorBarTemplateLayoutBinding) {
        this.moduleLayout = binding.moduleLayout
        this.bodyText = binding.bodyText
        this.headerText = binding.headerText
        this.closeButton = binding.closeButton
        this.buttonsLayout = binding.buttonsLayout

        this.contentIcon = binding.contentIcon
        this.colorBar = binding.colorBar

        this.isDarkMode = UIUtilities.isDarkModeEnabled(binding.root)
    }

    /**
     * Only the header-image template sets this. That template has no contentIcon, so module.asset
     * is shown here instead.
     */
    private var headerImage: SimpleDraweeView? = null

    /**
     * Header-image template: contentIcon, colorBar and mainClickArea stay null.
     */
    constructor(binding: PromotionModuleHeaderImageTemplateLayoutBinding) {
        this.moduleLayout = binding.moduleLayout
        this.closeButton = binding.closeButton
        this.buttonsLayout = binding.buttonsLayout

        this.headerImage = binding.headerImage

        this.headerText = binding.headerText
        this.bodyText = binding.bodyText

        this.isDarkMode = UIUtilities.isDarkModeEnabled(binding.root)
    }

    /**
     * Set only by the slim template from its content layout. It lets a tap anywhere on the content
     * trigger the primary action.
     */
    private var mainClickArea: ConstraintLayout? = null

    /**
     * Slim template: headerText stays null, so the header section is always skipped.
     */
    constructor(binding: PromotionModuleSlimTemplateLayoutBinding) {
        this.moduleLayout = binding.moduleLayout
        this.closeButton = binding.closeButton
        this.bodyText = binding.bodyText
        this.buttonsLayout = binding.buttonsLayout

        this.contentIcon = binding.contentIcon
        this.mainClickArea = binding.contentLayout

        this.isDarkMode = UIUtilities.isDarkModeEnabled(binding.root)
    }

    /**
     * Background steps run in a fixed order and each one replaces the last, so a slim background
     * beats a background color, which beats a gradient. The button row and click-area listener are
     * reset first, so calling this again on the same wrapper does not stack old buttons or
     * listeners.
     */
    fun populateViews(module: PromotionModuleViewConfigurator, moduleActionHandler: PromotionModuleActionHandler) {
        // Set Text Colors based on theme
        var textColor = MaterialColors.getColor(this.moduleLayout, module.getTextColorAttrForTheme(isDarkMode))

        // Custom LayerDrawable based on theme
        module.getContentBackgroundGradientForTheme(isDarkMode)?.let { gradientResource ->
            this.moduleLayout.background =
                ContextCompat.getDrawable(moduleLayout.context, gradientResource)
        }

        // A background color attribute replaces any gradient set just above it with a flat
        // PaintDrawable whose corner radius is 8 run through getDPValue.
        module.getBackgroundColorAttrForTheme(isDarkMode)?.let { backgroundColor ->
            val backgroundColor = MaterialColors.getColor(this.moduleLayout, backgroundColor)
            val shape = PaintDrawable(backgroundColor)
            shape.setCornerRadius(8f.getDPValue(this.moduleLayout.context).toFloat())

            this.moduleLayout.background = shape
        }

        // Runs after the gradient and color steps, so a non-null slim drawable always wins.
        module.getSlimBackground(this.moduleLayout.context, isDarkMode)?.let { drawable ->
            this.moduleLayout.setBackgroundDrawable(drawable)
        }

        // On templates without a color bar, colorBar is null and the resolved color is dropped.
        module.getBarColorForTheme(isDarkMode)?.let { barColor ->
            this.colorBar?.setBackgroundColor(ContextCompat.getColor(this.moduleLayout.context, barColor))
        }

        // Set Header if exists
        if (module.header.isNullOrBlank()) {
            // Null, empty and whitespace-only headers all count as blank and hide the header view.
            this.headerText?.visibility = View.GONE
        } else {
            this.headerText?.let {
                it.setTextColor(textColor)
                it.text = module.header
                it.visibility = View.VISIBLE
            }
        }

        // Set Body Text
        this.bodyText.let {
            it.setTextColor(textColor)
            // The body is built through StyleUtils from module.content and can carry URL spans,
            // which the next check reads.
            it.text = StyleUtils(this.moduleLayout.context).Builder(module.content, true).commit()

            // Need to set movement method in order to allow clicks
            if (it.urls.isNotEmpty()) {
                // TextView links do not respond to taps without a movement method. It is only set
                // when the styled text actually holds URLs.
                it.movementMethod = LinkMovementMethod.getInstance()
            }
        }

        // Set Dismiss Button
        if (module.dismiss) {
            // textColor is changed here after the header and body have already been colored, so
            // the slim action color only affects the close icon's tint. If the icon is null,
            // neither the override nor the tint happens.
            this.closeButton.icon?.let {
                module.getSlimActionColor(isDarkMode)?.let { color ->
                    // Slim modules override the text color for the icon.
                    textColor = this.moduleLayout.context.resources.getColor(color, null)
                }

                it.colorInt = textColor
            }

            // The dismiss click goes through the throttled listener, so rapid repeated taps are
            // filtered before they reach handleDismissAction.
            this.closeButton.setOnClickListenerWithThrottle(
                action = {
                    moduleActionHandler.handleDismissAction()
                }
            )

            this.closeButton.visibility = View.VISIBLE
        } else {
            this.closeButton.visibility = View.GONE
        }

        this.contentIcon?.let { imageView ->
            val asset = module.asset
            if (asset != null) {
                val controllerBuilder = Fresco.newDraweeControllerBuilder()
                controllerBuilder.setUri(asset.getSourceForView(this.moduleLayout))
                // Passing the view's current controller lets Fresco reuse it instead of building a
                // fresh one on every bind.
                controllerBuilder.setOldController(imageView.controller)
                controllerBuilder.setControllerListener(object : BaseControllerListener<ImageInfo>() {
                    override fun onFinalImageSet(
                        id: String?,
                        imageInfo: ImageInfo?,
                        animatable: Animatable?
                    ) {
                        super.onFinalImageSet(id, imageInfo, animatable)
                        if (imageInfo == null) {
                            return
                        }
                        // The aspect ratio is width over height, with the height floored at 0.001
                        // to avoid dividing by zero. For example, 300 by 150 gives 2.0, and a
                        // height of 0 with width 300 gives 300000.
                        imageView.aspectRatio = imageInfo.width.toFloat() / imageInfo.height.toFloat().coerceAtLeast(0.001f)
                    }
                })
                imageView.controller = controllerBuilder.build()

                imageView.visibility = View.VISIBLE
            } else {
                imageView.visibility = View.GONE
            }
        }

        this.headerImage?.let { imageView ->
            val asset = module.asset
            if (asset == null) {
                imageView.visibility = View.GONE
            } else {
                // Unlike contentIcon, the header image is loaded directly by URI with no listener,
                // so its aspect ratio is not adjusted from the decoded size.
                imageView.setImageURI(asset.getSourceForView(this.moduleLayout))
                imageView.visibility = View.VISIBLE
            }
        }

        // Configure Buttons Layout
        this.buttonsLayout.removeAllViews()
        // Clears a click handler left by an earlier slim bind, so a module without a primary
        // button is not left clickable.
        this.mainClickArea?.setOnClickListener(null)
        // Visibility follows hasButton alone. With hasButton true, the row is shown even if
        // neither button object exists and nothing gets added.
        this.buttonsLayout.visibility =
            if (module.hasButton) {
                /*
                * Primary first, secondary second, both stacked one on top of another.
                * */
                if (module.template == "slim") {
                    // Within the slim branch only primaryButton is used, so a secondaryButton is
                    // ignored for slim modules.
                    module.primaryButton?.let { button ->
                        val slimButton = MaterialButton(
                            ContextThemeWrapper(moduleLayout.context, R.style.Button_TextButton_Overline),
                            null,
                            R.attr.textButtonStyle
                        ).apply {
                            setTextAppearance(R.style.Button_TextButton_Overline)
                            module.getSlimActionColor(isDarkMode)?.let { color ->
                                this.setTextColor(
                                    ContextCompat.getColor(
                                        moduleLayout.context,
                                        color
                                    )
                                )
                            }

                            // Slim buttons wrap their content, while the buttons in the other
                            // branch stretch to the full row width.
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                            )

                            text = button.title
                            textAlignment = View.TEXT_ALIGNMENT_CENTER

                            setOnClickListenerWithThrottle(
                                action = {
                                    moduleActionHandler.handlePrimaryButtonAction()
                                }
                            )
                        }
                        // The whole slim content area reports the same primary action as the
                        // button itself.
                        this.mainClickArea?.setOnClickListenerWithThrottle(
                            action = {
                                // Handle click to entire module, if button is displayed for slim modules only.
                                moduleActionHandler.handlePrimaryButtonAction()
                            }
                        )
                        buttonsLayout.addView(slimButton)
                    }
                    View.VISIBLE
                } else {
                    module.primaryButton?.let { button ->
                        val buttonStyle = module.getButtonStyleForTheme
                        val button =
                            MaterialButton(
                                ContextThemeWrapper(moduleLayout.context, buttonStyle),
                                null,
                                module.getButtonStyleAttrForTheme
                            ).apply {
                                setTextAppearance(buttonStyle)
                                layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                ).apply {
                                    setMargins(0, 0, 0, 0)
                                }
                                text = button.title

                                setOnClickListenerWithThrottle(
                                    action = {
                                        moduleActionHandler.handlePrimaryButtonAction()
                                    }
                                )
                            }

                        buttonsLayout.addView(button)
                    }

                    module.secondaryButton?.let { button ->
                        val button = MaterialButton(ContextThemeWrapper(moduleLayout.context, R.style.Button_TextButton), null, R.attr.textButtonStyle).apply {
                            setTextAppearance(R.style.Button_TextButton)

                            // The top margin separates the secondary button from a primary one
                            // stacked above it. With no primary button it is 0, so the button sits
                            // at the top of the row.
                            val buttonPadding =
                                if (module.primaryButton == null)
                                    0
                                else
                                    8f.getDPValue(moduleLayout.context)

                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                            ).apply {
                                setMargins(0, buttonPadding, 0, 0)
                            }

                            text = button.title

                            // The text color is overridden only when the configurator supplies an
                            // attribute. Otherwise the Button_TextButton style color stays.
                            module.getSecondaryButtonTextColorAttr()?.let {
                                this.setTextColor(MaterialColors.getColor(this@PromotionModuleViewWrapper.moduleLayout, it))
                            }

                            setOnClickListenerWithThrottle(
                                action = {
                                    moduleActionHandler.handleSecondaryButtonAction()
                                }
                            )
                        }

                        buttonsLayout.addView(button)
                    }

                    View.VISIBLE
                }
            } else {
                View.GONE
            }

        // Runs at the end of every populateViews call, so each rebind reports one view event even
        // if the content is unchanged.
        moduleActionHandler.reportViewEvent()
    }
}
