/*
 * Reads an optional server screen configuration once, at construction, and turns it into the text,
 * visibility and image values for a shared layout and two buttons. All decisions happen in init.
 * bindButtons and bindServerFields only copy the stored values onto views, so they can run in any
 * order or be repeated. A config value replaces the fallback title or skip-button text only when
 * it is non-blank. The has* properties report the resulting button visibilities and whether a
 * disclosure is present.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.utils

import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import com.Zenrilor.ZenrilorMobile.databinding.KycServerControlledFieldsLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.DataCollectionScreenConfiguration
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils

class ServerControlledFieldsWrapper(
    val binding: KycServerControlledFieldsLayoutBinding,
    val screenConfig: DataCollectionScreenConfiguration?,
    fallbackTitle: String? = null,
    skipButtonText: String? = null
) {

    /**
     * Every visibility starts as GONE and turns VISIBLE only when init finds matching data, so a
     * null config hides the content, the asset and the next button.
     */
    private var contentTextVisibility: Int = View.GONE
    private var assetVisibility: Int = View.GONE
    private var title: String? = fallbackTitle
    private var alternateButtonText: String? = skipButtonText
    private var nextButtonVisibility: Int = View.GONE
    private var alternateButtonVisibility: Int = View.GONE

    private var contentText: Spanned? = null
    private var nextButtonText: String? = null
    private var assetUri: String? = null

    data class ServerControlledButton(val buttonView: Button, val clickListener: View.OnClickListener?)

    init {
        val config = screenConfig
        if (config != null) {
            with(config) {
                if (!content.isNullOrBlank()) {
                    // Content becomes a Spanned through StyleUtils, so links in it can be made
                    // clickable once bindServerFields sets LinkMovementMethod.
                    contentText = StyleUtils(binding.root.context).builder(config.content, true).commit()
                    contentTextVisibility = View.VISIBLE
                }
                // The next button has no fallback text. Without non-blank config text it stays
                // GONE and its text stays null.
                if (!nextButtonText.isNullOrBlank()) {
                    nextButtonVisibility = View.VISIBLE
                    this@ServerControlledFieldsWrapper.nextButtonText = config.nextButtonText
                }
                if (!secondaryButtonText.isNullOrBlank()) {
                    this@ServerControlledFieldsWrapper.alternateButtonText = config.secondaryButtonText
                }
                if (!title.isNullOrBlank()) {
                    this@ServerControlledFieldsWrapper.title = config.title
                }
                asset?.let {
                    assetVisibility = View.VISIBLE
                    // The image source is resolved against the asset view itself, which
                    // getSourceForView receives.
                    assetUri = it.getSourceForView(binding.asset)
                }
            }
        }

        // This runs after the override, so a default alternate text alone is enough to show the
        // button, with or without a config.
        alternateButtonVisibility = if (alternateButtonText.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    fun bindButtons(nextButton: ServerControlledButton, alternateButton: ServerControlledButton) {
        with(nextButton) {
            buttonView.setText(this@ServerControlledFieldsWrapper.nextButtonText)
            buttonView.setVisibility(nextButtonVisibility)
            buttonView.setOnClickListener(clickListener)
        }

        with(alternateButton) {
            buttonView.setText(this@ServerControlledFieldsWrapper.alternateButtonText)
            buttonView.setVisibility(alternateButtonVisibility)
            buttonView.setOnClickListener(clickListener)
        }
    }

    fun bindServerFields() {
        binding.asset.setVisibility(assetVisibility)
        binding.asset.setImageURI(assetUri, null)

        binding.title.setText(title)

        binding.content.setText(contentText)
        binding.content.setVisibility(contentTextVisibility)
        // Without this movement method, link spans in the content would show but not respond to
        // taps.
        binding.content.movementMethod = LinkMovementMethod.getInstance()
        binding.content.setVisibility(contentTextVisibility)
    }

    /**
     * The JvmName gives Java callers hasAlternateButton() for the property, which avoids a JVM
     * signature clash with the getHasAlternateButton() function below.
     */
    @get:JvmName("hasAlternateButton") val hasAlternateButton get() = getHasAlternateButton()
    fun getHasAlternateButton(): Boolean {
        return alternateButtonVisibility == View.VISIBLE
    }

    @get:JvmName("hasDisclosure") val hasDisclosure get() = getHasDisclosure()
    /**
     * This reads the config directly rather than a value set in init, and gives false when the
     * config is null or its disclosure is blank.
     */
    fun getHasDisclosure(): Boolean {
        return !screenConfig?.disclosure.isNullOrBlank()
    }

    @get:JvmName("hasNextButton") val hasNextButton get() = getHasNextButton()
    fun getHasNextButton(): Boolean {
        return nextButtonVisibility == View.VISIBLE
    }
}
