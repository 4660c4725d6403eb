/*
 * Fills one of four promotion card layouts from a RootScreenPromotionModule and connects its taps
 * to a RootScreenPromotionModuleActionHandler. Each constructor copies its binding's views into
 * shared fields. Views that a template lacks stay null, and populateViews skips them through safe
 * calls. populateViews picks themed colors and backgrounds from module.viewConfigurator, fills the
 * header and body text, shows or hides the close button, and loads module.asset into the content
 * icon or header image through Fresco. It then rebuilds the button row and, as its last step,
 * reports a view event.
 */
package com.Zenrilor.ZenrilorMobile.features.promotionmodule

import android.graphics.drawable.Animatable
import android.graphics.drawable.PaintDrawable
import android.text.method.LinkMovementMethod
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.PromotionModuleColorBarTemplateLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.PromotionModuleHeaderImageTemplateLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.PromotionModuleIconTemplateLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.PromotionModuleSlimTemplateLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.dashboard.RootScreenPromotionModuleActionHandler
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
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
 * Every constructor sets the four lateinit fields, so populateViews can use them directly; the
 * nullable fields hold only the views that a given template provides.
 */
class RootScreenModuleViewWrapper {
    private lateinit var moduleLayout: MaterialCardView

    /**
     * Stays null for the slim template, whose binding supplies no header view.
     */
    private var headerText: MaterialTextView? = null

    private lateinit var bodyText: MaterialTextView

    private lateinit var closeButton: IconicsImageView

    private lateinit var buttonsLayout: LinearLayout

    /**
     * Set by the icon, color bar and slim templates; the header image template leaves it null and
     * shows the asset in headerImage instead.
     */
    private var contentIcon: SimpleDraweeView? = null

    private var colorBar: View? = null

    private var headerImage: SimpleDraweeView? = null

    /**
     * Set only by the slim template, where the primary action listens on the whole content layout
     * instead of a button.
     */
    private var mainClickArea: View? = null

    constructor(binding: PromotionModuleIconTemplateLayoutBinding) {
        moduleLayout = binding.moduleLayout
        headerText = binding.headerText
        bodyText = binding.bodyText
        closeButton = binding.closeButton
        buttonsLayout = binding.buttonsLayout
        contentIcon = binding.contentIcon
    }

    constructor(binding: PromotionModuleColorBarTemplateLayoutBinding) {
        moduleLayout = binding.moduleLayout
        bodyText = binding.bodyText
        headerText = binding.headerText
        closeButton = binding.closeButton
        buttonsLayout = binding.buttonsLayout
        contentIcon = binding.contentIcon
        colorBar = binding.colorBar
    }

    constructor(binding: PromotionModuleHeaderImageTemplateLayoutBinding) {
        moduleLayout = binding.moduleLayout
        closeButton = binding.closeButton
        buttonsLayout = binding.buttonsLayout
        headerImage = binding.headerImage
        headerText = binding.headerText
        bodyText = binding.bodyText
    }

    /**
     * The slim binding's contentLayout becomes mainClickArea, which the slim branch of
     * populateViews later uses for the primary action.
     */
    constructor(binding: PromotionModuleSlimTemplateLayoutBinding) {
        moduleLayout = binding.moduleLayout
        closeButton = binding.closeButton
        bodyText = binding.bodyText
        buttonsLayout = binding.buttonsLayout
        contentIcon = binding.contentIcon
        mainClickArea = binding.contentLayout
    }

    fun populateViews(
        module: RootScreenPromotionModule,
        moduleActionHandler: RootScreenPromotionModuleActionHandler,
        isDarkMode: Boolean,
    ) {
        // Declared var because the close-button branch may replace it with the slim action color;
        // by then header and body are already colored, so that change reaches only the close icon.
        var textColor = MaterialColors.getColor(moduleLayout, module.viewConfigurator.getTextColorAttrForTheme(isDarkMode))

        // Up to three background sources are applied in turn and the last non-null one wins: the
        // gradient, then a solid color, then the slim background. If both a gradient and a color
        // attribute exist, the rounded PaintDrawable replaces the gradient.
        module.viewConfigurator.getContentBackgroundGradientForTheme(isDarkMode)?.let {
            moduleLayout.background = ContextCompat.getDrawable(moduleLayout.context, it)
        }

        module.viewConfigurator.getBackgroundColorAttrForTheme(isDarkMode)?.let {
            val backgroundColor = MaterialColors.getColor(moduleLayout, it)
            val background = PaintDrawable(backgroundColor)
            // Gives the solid background 8dp rounded corners, converted to pixels for the current
            // density.
            background.setCornerRadius(8f.getDPValue(moduleLayout.context).toFloat())

            moduleLayout.background = background
        }

        module.viewConfigurator.getSlimBackground(moduleLayout.context, isDarkMode)?.let {
            moduleLayout.background = it
        }

        // colorBar exists only in the color bar template, so in the other templates the safe call
        // makes this a no-op even when a bar color is configured.
        module.viewConfigurator.getBarColorForTheme(isDarkMode)?.let {
            colorBar?.setBackgroundColor(ContextCompat.getColor(moduleLayout.context, it))
        }

        // A null or blank header hides the header view; otherwise the header is shown with the
        // themed text color.
        module.header?.takeIf {
            it.isNotBlank()
        }?.let {
            headerText?.setTextColor(textColor)
            headerText?.text = module.header
            headerText?.visibility = View.VISIBLE
        } ?: run {
            headerText?.visibility = View.GONE
        }

        bodyText.setTextColor(textColor)
        bodyText.text = StyleUtils(moduleLayout.context).Builder(module.content, true).commit()
        // Links become tappable only when the styled body actually contains URL spans; plain text
        // keeps the default movement method.
        bodyText.urls.takeIf {
            it.isNotEmpty()
        }?.let {
            bodyText.movementMethod = LinkMovementMethod.getInstance()
        }

        if (module.dismiss) {
            // The icon is tinted only when the close button has one, using the slim action color
            // if the configurator gives one and the themed text color otherwise.
            closeButton.icon?.let { icon ->
                module.viewConfigurator.getSlimActionColor(isDarkMode)
                    ?.let { actionColor ->
                        textColor = moduleLayout.context.resources.getColor(actionColor, null)
                    }
                icon.colorInt = textColor
            }

            closeButton.setOnClickListener {
                moduleActionHandler.handleDismissAction(module)
            }

            closeButton.visibility = View.VISIBLE
        } else {
            closeButton.visibility = View.GONE
        }

        // The outer let only checks that this template has a content icon; inside, `it` refers to
        // the asset, and a missing asset hides the icon.
        contentIcon?.let {
            module.asset?.let {
                val controller = Fresco.newDraweeControllerBuilder()
                controller.setUri(it.getSourceForView(moduleLayout))
                // Handing over the current controller lets Fresco reuse it when the view is
                // populated again.
                controller.setOldController(contentIcon?.controller)
                controller.controllerListener = object : BaseControllerListener<ImageInfo>() {
                    override fun onFinalImageSet(
                        id: String?,
                        imageInfo: ImageInfo?,
                        animatable: Animatable?,
                    ) {
                        super.onFinalImageSet(id, imageInfo, animatable)
                        // Without image info the aspect ratio is left unchanged.
                        if (imageInfo == null) {
                            return
                        }
                        // coerceAtLeast applies only to the height, so a zero height divides by
                        // 0.001f rather than zero. A 300x150 image gives a ratio of 2.0.
                        contentIcon?.aspectRatio =
                            imageInfo.width / imageInfo.height.toFloat()
                                .coerceAtLeast(0.001f)
                    }
                }
                contentIcon?.controller = controller.build()
                contentIcon?.visibility = View.VISIBLE
            } ?: run {
                contentIcon?.visibility = View.GONE
            }
        }

        headerImage?.let {
            module.asset?.let {
                // No listener is attached here, so the header image keeps the aspect ratio set by
                // its layout.
                headerImage?.setImageURI(it.getSourceForView(moduleLayout))
                headerImage?.visibility = View.VISIBLE
            } ?: run {
                headerImage?.visibility = View.GONE
            }
        }

        // Clears buttons from an earlier call; without this, populating the same views again would
        // stack duplicate buttons.
        buttonsLayout.removeAllViews()
        buttonsLayout.visibility =
            if (module.viewConfigurator.hasButton) View.VISIBLE else View.GONE

        if (module.viewConfigurator.hasButton) {
            // The slim template renders only the primary action, as a styled text label; any
            // secondaryButton is ignored in this branch.
            if (module.template == "slim") {
                module.primaryButton?.let { button ->
                    val context = moduleLayout.context
                    val textView = TextView(context)
                    textView.text = button.title

                    textView.setTextAppearance(R.style.TextStyle_Zenrilor_Overline)
                    module.viewConfigurator.getSlimActionColor(isDarkMode)?.let {
                        textView.setTextColor(ContextCompat.getColor(moduleLayout.context, it))
                    }
                    buttonsLayout.addView(textView)

                    // The slim template reacts to taps on the whole module rather than on the label
                    mainClickArea?.setOnClickListener {
                        moduleActionHandler.handlePrimaryButtonAction(
                            module
                        )
                    }
                }
            } else {
                // The primary button gets its theme both through a ContextThemeWrapper and through
                // the configurator's default style attribute, and then its text appearance is set
                // from the same style.
                module.primaryButton?.let { button ->
                    val buttonStyle = module.viewConfigurator.getButtonStyleForTheme

                    val materialButton =
                        MaterialButton(
                            ContextThemeWrapper(moduleLayout.context, buttonStyle),
                            null,
                            module.viewConfigurator.getButtonStyleAttrForTheme,
                        )
                    materialButton.setTextAppearance(buttonStyle)

                    // Full width with no margins, so the primary button sits flush at the top of
                    // the row.
                    val layoutParams: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                    layoutParams.setMargins(0, 0, 0, 0)
                    materialButton.layoutParams = layoutParams
                    materialButton.text = button.title
                    materialButton.setOnClickListener {
                        moduleActionHandler.handlePrimaryButtonAction(
                            module,
                        )
                    }
                    buttonsLayout.addView(materialButton)
                }

                module.secondaryButton?.let { button ->
                    val materialButton =
                        MaterialButton(
                            ContextThemeWrapper(moduleLayout.context, R.style.Button_TextButton),
                            null,
                            R.attr.textButtonStyle,
                        )
                    materialButton.setTextAppearance(R.style.Button_TextButton)
                    // The secondary button gets an 8dp top gap only when a primary button sits
                    // above it. If only a secondary button exists, the margin is 0.
                    val topMargin = module.primaryButton?.let {
                        8f.getDPValue(moduleLayout.context)
                    } ?: 0
                    val layoutParams: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                    layoutParams.setMargins(0, topMargin, 0, 0)
                    materialButton.layoutParams = layoutParams
                    materialButton.text = button.title
                    // The theme's text color stays in effect unless the configurator supplies an
                    // override attribute.
                    module.viewConfigurator.getSecondaryButtonTextColorAttr()?.let {
                        materialButton.setTextColor(
                            MaterialColors.getColor(
                                moduleLayout,
                                it,
                            ),
                        )
                    }
                    materialButton.setOnClickListener {
                        moduleActionHandler.handleSecondaryButtonAction(
                            module,
                        )
                    }
                    buttonsLayout.addView(materialButton)
                }
            }
        }

        // Reported on every call, after all views are filled, so repeated population reports
        // repeated view events.
        moduleActionHandler.reportViewEvent(module)
    }
}
