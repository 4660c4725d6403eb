/*
 * Builds styled text by wrapping HTML-escaped strings in markup tags, then parsing the result into
 * an Android Spanned through Html.fromHtml with a custom tag handler, or into a Compose
 * AnnotatedString. A Builder holds one markup string, and each style call wraps the whole current
 * content in another tag, so later calls end up outermost. The custom tags strike, font_size and
 * clickable carry attributes that the handler from createHandler reads back during commit. A
 * clickable tag stores only a UUID, and the matching Runnable lives in clickHandlers, which nested
 * and concatenated builders merge so every UUID in the combined markup can still be resolved.
 */
package com.Zenrilor.ZenrilorMobile.utils

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.util.TypedValue
import android.view.View

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.core.content.ContextCompat

import com.Zenrilor.ZenrilorMobile.R
import com.google.android.material.color.MaterialColors
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.lang.reflect.Field
import java.util.Locale
import java.util.UUID

import org.xml.sax.XMLReader

open class StyleUtils(
    private val ctx: Context,
) {
    /**
     * Tag and attribute names written into the markup by the Builder and matched again by the tag
     * handler, so both sides must use the same strings.
     */
    companion object {
        private const val TAG_CUSTOM_STRIKE = "strike"
        private const val TAG_CUSTOM_FONT_SIZE = "font_size"
        private const val TAG_CUSTOM_CLICKABLE = "clickable"
        private const val ATTR_COLOR = "color"
        private const val ATTR_CLICK = "click"
        private const val ATTR_MULTIPLIER = "multiplier"
    }

    /** Use this to add styling to HTML strings */
    @JvmOverloads
    fun builder(content: String?, safeHtmlContent: Boolean = false) = Builder(content, safeHtmlContent)

    /**
     * Starts from a string resource, with Builder arguments inserted as markup and any other
     * arguments HTML-encoded.
     */
    fun builder(stringId: Int, vararg args: Any?) = Builder(stringId, *args)

    /**
     * Concatenates the builders' markup in order and merges their click handlers.
     */
    fun builder(vararg args: Builder) = Builder(*args)

    /**
     * Formats the resource and parses it straight to a Spanned, with no further styling.
     */
    fun commit(stringId: Int, vararg args: Any?) = Builder(stringId, *args).commit()

    /**
     * Empty-delimiter join, so null items are skipped and any spans already on the items are kept.
     */
    fun concat(vararg items: CharSequence) = join("", items.toList())

    /**
     * Converts density-independent pixels with the display density, so 16dp at density 2.0 gives
     * 32f.
     */
    fun convertDpToPixel(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.resources.displayMetrics)

    /**
     * Builds a SpannableStringBuilder so the spans of Spanned items are kept. The look-ahead
     * checks the raw iterator, so a delimiter follows a non-null item whenever any item, null or
     * not, comes after it.
     */
    fun join(delimiter: CharSequence, items: Iterable<CharSequence?>): Spanned {
        val builder = SpannableStringBuilder()
        val iterator = items.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item != null) {
                builder.append(item)
                if (iterator.hasNext()) {
                    builder.append(delimiter)
                }
            }
        }
        return builder
    }

    inner class Builder {
        /**
         * Markup accumulated so far; commit and annotatedString parse it.
         */
        private var content = ""

        /**
         * Maps the UUID written into each clickable tag's click attribute to the Runnable that a
         * click on that range runs.
         */
        val clickHandlers: MutableMap<UUID, Runnable> = HashMap()

        /**
         * HTML String constructor that imports the string and preps it for styling
         * @param string will use this as the base HTML to apply styles to
         * @param safeHtmlContent when true the string is used as-is, otherwise it is HTML encoded
         */
        @JvmOverloads
        constructor(string: String?, safeHtmlContent: Boolean = false) {
            // Encoding turns "a<b" into "a&lt;b", so user text is not read as tags;
            // safeHtmlContent keeps existing markup live.
            content = when {
                safeHtmlContent -> string.orEmpty()
                else -> TextUtils.htmlEncode(string.orEmpty())
            }
        }

        /**
         * String Resource constructor that combined resource and styling
         * @param stringId the resource ID of the string
         * @param args will be substituted into the StringFormat when it's replaced by Android method
         */
        constructor(stringId: Int, vararg args: Any?) {
            // Builder arguments go in as raw markup with their handlers merged, so their tags
            // survive formatting; every other argument, with null treated as an empty string, is
            // HTML-encoded.
            val strings = mutableListOf<CharSequence>()
            args.forEach {
                if (it is Builder) {
                    clickHandlers.putAll(it.clickHandlers)
                    strings.add(it.toString())
                } else {
                    strings.add(TextUtils.htmlEncode((it ?: "").toString()))
                }
            }
            content = ctx.getString(stringId, *strings.toTypedArray())
        }

        /**
         * Concat constructor that will concat the substrings and combine their styles
         * @param args the builders whose contents are concatenated in order
         */
        constructor(vararg args: Builder) {
            // Handlers must be merged so UUIDs from every part resolve when the combined markup is
            // committed.
            args.forEach { clickHandlers.putAll(it.clickHandlers) }
            content = args.fold("") { acc, builder -> "$acc${builder.content}" }
        }

        /**
         * @return the underlying string object, does not have substring styling
         * applied
         */
        override fun toString(): String = content

        /**
         * Applies a new style to the string with attributes
         */
        private fun _addStyle(base: String, tag: String, attributes: HashMap<String, String>?): String {
            // Wraps base in a tag with single-quoted attributes, so "Hi" with tag font and color
            // -65536 becomes "<font color='-65536'>Hi</font>".
            val builder = StringBuilder()
            builder.append("<").append(tag)

            if (attributes != null) {
                for (key in attributes.keys) {
                    builder.append(" ").append(key).append("='").append(attributes[key]).append("'")
                }
            }

            builder.append(">").append(base).append("</").append(tag).append(">")
            return builder.toString()
        }

        /**
         * Each call makes a fresh UUID, so clicking the same text twice in a chain gives two
         * independent entries; the color travels as a decimal int string in the color attribute.
         */
        private fun clickableInt(@ColorInt colorId: Int, clickHandler: Runnable): Builder {
            val attrs = HashMap<String, String>()
            val uuid = UUID.randomUUID()
            attrs[ATTR_CLICK] = uuid.toString()
            attrs[ATTR_COLOR] = colorId.toString()
            clickHandlers[uuid] = clickHandler
            content = _addStyle(content, TAG_CUSTOM_CLICKABLE, attrs)
            return this
        }

        /**
         * Adds a clickable attribute to a portion of the text, insert styling elements around
         * this.
         */
        fun clickable(@ColorRes colorId: Int, clickHandler: Runnable): Builder {
            return clickableInt(ContextCompat.getColor(ctx, colorId), clickHandler)
        }

        /**
         * Resolves a theme attribute to a color, then marks the text clickable in that color.
         */
        fun clickableAttr(@AttrRes colorAttr: Int, clickHandler: Runnable): Builder =
            clickableInt(
                MaterialColors.getColor(ctx, colorAttr, "Failed to load style color"),
                clickHandler,
            )

        /** Applies boldness to the text */
        fun bold(): Builder {
            content = _addStyle(content, "b", null)
            return this
        }

        /** Applies smallness to the text */
        fun small(): Builder {
            content = _addStyle(content, "small", null)
            return this
        }

        /** Applies bigness to the text */
        fun large(): Builder {
            content = _addStyle(content, "large", null)
            return this
        }

        /** applies underline to the text */
        fun underline(): Builder {
            content = _addStyle(content, "u", null)
            return this
        }

        /** Applies strike through to the text */
        fun strike(): Builder {
            // Uses the custom strike tag, which the tag handler turns into a StrikethroughSpan.
            content = _addStyle(content, TAG_CUSTOM_STRIKE, null)
            return this
        }

        /**
         * Appends the argument as-is, without HTML encoding, so any markup in it is parsed at
         * commit.
         */
        fun concat(htmlString: String?): Builder {
            content += htmlString
            return this
        }

        /** Applies a color from the resources by id */
        fun color(@ColorRes colorId: Int): Builder {
            val colorAttrs = HashMap<String, String>()
            // The resolved color is written as a signed decimal string, so opaque red 0xFFFF0000
            // becomes "-65536".
            colorAttrs[ATTR_COLOR] = ContextCompat.getColor(ctx, colorId).toString()
            content = _addStyle(content, "font", colorAttrs)
            return this
        }

        fun colorAttr(@AttrRes attrId: Int): Builder {
            val colorAttrs = HashMap<String, String>()
            colorAttrs[ATTR_COLOR] = MaterialColors.getColor(ctx, attrId, "Failed to load style color").toString()
            content = _addStyle(content, "font", colorAttrs)
            return this
        }

        /** Apply ARGB styling to the text */
        fun colorHex(color: String): Builder {
            val colorAttrs = HashMap<String, String>()
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException for strings it cannot parse.
            val colorInt = Color.parseColor(color)
            colorAttrs[ATTR_COLOR] = colorInt.toString()
            content = _addStyle(content, "font", colorAttrs)
            return this
        }

        fun fontSizeMultiplier(multiplier: Float): Builder {
            val fontAttrs = HashMap<String, String>()
            // A multiplier of 1.5f is written as "1.5" and turned back into a float by the tag
            // handler.
            fontAttrs[ATTR_MULTIPLIER] = multiplier.toString()
            content = _addStyle(content, TAG_CUSTOM_FONT_SIZE, fontAttrs)
            return this
        }

        fun linkify(colorInt: Int? = null): Builder {
            // Both branches underline first and then wrap the result in a font color tag.
            return when (colorInt) {
                null -> underline().color(R.color.main_green)
                else -> underline().color(colorInt)
            }
        }

        /** commits the styles to the string and returns the result */
        fun commit(): Spanned {
            // Newlines become <br> because HTML parsing otherwise collapses them. The markup is
            // wrapped in <html> unless it already contains that tag, and the custom handler is
            // passed in so strike, font_size and clickable tags become spans.
            val htmlString = content.replace("\n", "<br>")
            val wrappedHtml = when {
                htmlString.contains("<html>") -> htmlString
                else -> String.format(Locale.US, "<html>%s</html>", htmlString)
            }
            return Html.fromHtml(wrappedHtml, Html.FROM_HTML_MODE_LEGACY, null, createHandler())
        }

        /**
         * Prepares the markup the same way as commit but parses it with Compose's fromHtml, which
         * is given no custom tag handler and never consults clickHandlers.
         */
        fun annotatedString(): AnnotatedString {
            val htmlString = content.replace("\n", "<br>")
            val wrappedHtml = when {
                htmlString.contains("<html>") -> htmlString
                else -> String.format(Locale.US, "<html>%s</html>", htmlString)
            }
            return AnnotatedString.fromHtml(wrappedHtml)
        }

        /*
         * Generates a tag handler for doing the actual custom spans that Android doesn't support
         * like font size, clickable etc...
         */
        private fun createHandler(): Html.TagHandler {
            // spanStarts is a stack of output offsets where open custom tags began, and attributes
            // collects values parsed from the current tag. Both persist across all tags in one
            // parse.
            return object : Html.TagHandler {
                var spanStarts = ArrayList<Int>()
                val attributes = HashMap<String, String>()

                /**
                 * Uses reflection to read the parser's private fields for the current element and
                 * copy its attribute names and values into attributes. Any exception is sent to
                 * Crashlytics and leaves the map unchanged.
                 */
                private fun processAttributes(xmlReader: XMLReader) {
                    try {
                        val element: Field = xmlReader.javaClass.getDeclaredField("theNewElement")
                        element.isAccessible = true
                        val base = element.get(xmlReader) ?: return
                        val attrs: Field = base.javaClass.getDeclaredField("theAtts")
                        attrs.isAccessible = true
                        val theAtts = attrs.get(base) ?: return
                        val data: Field = theAtts.javaClass.getDeclaredField("data")
                        data.isAccessible = true
                        val dat = data.get(theAtts)

                        @Suppress("UNCHECKED_CAST")
                        val parsedData = dat as Array<String>
                        val length: Field = theAtts.javaClass.getDeclaredField("length")
                        length.isAccessible = true
                        val size = length.get(theAtts)
                        for (i in 0 until size as Int) {
                            // multiply index by five since the attribute structure is
                            /*[ URI 0, LOCAL 1, QNAME 2, TYPE 3, VALUE 4 , URI 5, LOCAL 6, QNAME 7, TYPE 8, VALUE 9...] */

                            val key = parsedData[5 * i + 1]
                            val value = parsedData[5 * i + 4]

                            // A repeated key overwrites the value stored for an earlier tag.
                            attributes[key] = value
                        }
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }

                /**
                 * Called for the custom tags on both opening and closing. Opening pushes the
                 * current output length; closing pops the newest start, or uses 0 if the stack is
                 * empty, and adds a span only over a non-empty range. For example,
                 * "ab<strike>cd</strike>" pushes 2 and closes at 4, striking offsets 2 to 4.
                 */
                override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
                    when {
                        TAG_CUSTOM_STRIKE.equals(tag, true) -> {
                            if (opening) {
                                spanStarts.add(output.length)
                            } else {
                                val index = if (spanStarts.isNotEmpty()) spanStarts.removeAt(spanStarts.size - 1) else 0
                                if (index != output.length) {
                                    output.setSpan(StrikethroughSpan(), index, output.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                            }
                        }
                        TAG_CUSTOM_FONT_SIZE.equals(tag, true) -> {
                            processAttributes(xmlReader)
                            if (opening) {
                                spanStarts.add(output.length)
                            } else {
                                val index = if (spanStarts.isNotEmpty()) spanStarts.removeAt(spanStarts.size - 1) else 0
                                if (index != output.length) {
                                    val multiplier = attributes[ATTR_MULTIPLIER]
                                    // Throws if no multiplier attribute was parsed.
                                    val floatValue = multiplier!!.toFloat()
                                    output.setSpan(RelativeSizeSpan(floatValue), index, output.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                            }
                        }
                        TAG_CUSTOM_CLICKABLE.equals(tag, true) -> {
                            processAttributes(xmlReader)
                            if (opening) {
                                spanStarts.add(output.length)
                            } else {
                                val index = if (spanStarts.isNotEmpty()) spanStarts.removeAt(spanStarts.size - 1) else 0
                                if (index != output.length) {
                                    // The UUID from the click attribute selects the Runnable from
                                    // this builder's merged handler map.
                                    val clickUUID = UUID.fromString(attributes[ATTR_CLICK])
                                    val colorInt = attributes[ATTR_COLOR]?.toInt()
                                    val clickHandler = clickHandlers[clickUUID]
                                    output.setSpan(
                                        object : ClickableSpan() {
                                            override fun updateDrawState(ds: TextPaint) {
                                                // The superclass applies the usual link color and
                                                // underline, then the tag's color replaces that
                                                // color when the attribute is present.
                                                super.updateDrawState(ds).apply {
                                                    ds.color = colorInt ?: ds.color
                                                }
                                            }

                                            override fun onClick(widget: View) {
                                                clickHandler!!.run()
                                            }
                                        },
                                        index,
                                        output.length,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
