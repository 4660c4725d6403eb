/*
 * Wraps creation of an afollestad MaterialDialog behind two builder styles that both end in one
 * dialog being configured and then shown. In the Kotlin path, show hands the caller's block to
 * showLegacy, which creates the dialog, runs the block against a LegacyBuilder that forwards each
 * call to that dialog, and only then displays it. The deprecated Java-style Builder instead stores
 * strings and callbacks in fields, and its show replays them through MaterialDialogShim.show, so
 * every entry point funnels into showLegacy.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.content.Context
import androidx.annotation.StringRes
import com.afollestad.materialdialogs.MaterialDialog

/**
 * This class smooths over the MaterialDialog API behind a compat builder.
 */

class MaterialDialogShim(val context: Context) {

    ///
    /// Kotlin builder
    ///
    @Suppress("FlakyUsageOfToString")
    fun show(func: MaterialDialogShim.CompatBuilder.() -> Unit): MaterialDialog {
        // Inside this lambda the receiver is the new MaterialDialog; wrapping it in a
        // LegacyBuilder limits the caller's block to CompatBuilder calls, and everything it sets
        // is applied before showLegacy calls show.
        return showLegacy {
            func(LegacyBuilder(this))
        }
    }

    /**
     * Being a fun interface lets callers pass a plain lambda, as Builder.show does with click = {
     * ... }.
     */
    fun interface CallbackCompat {
        fun onClick(dialog: MaterialDialog)
    }

    /**
     * Each method returns the builder for chaining; res and text both default to null, so callers
     * name whichever one they supply.
     */
    interface CompatBuilder {
        fun cancelOnTouchOutside(cancelable: Boolean): CompatBuilder
        fun cancelable(cancelable: Boolean): CompatBuilder
        fun message(@StringRes res: Int? = null, text: CharSequence? = null): CompatBuilder
        fun negativeButton(@StringRes res: Int? = null, text: CharSequence? = null, click: CallbackCompat? = null): CompatBuilder
        fun neutralButton(@StringRes res: Int? = null, text: CharSequence? = null, click: CallbackCompat? = null): CompatBuilder
        fun noAutoDismiss(): CompatBuilder
        fun positiveButton(@StringRes res: Int? = null, text: CharSequence? = null, click: CallbackCompat? = null): CompatBuilder
        fun title(@StringRes res: Int? = null, text: String? = null): CompatBuilder
    }

    /**
     * Holds no state of its own: each override mutates the wrapped dialog directly and returns
     * this.
     */
    private class LegacyBuilder(val builder: MaterialDialog) : CompatBuilder {

        override fun cancelOnTouchOutside(cancelable: Boolean): CompatBuilder {
            builder.cancelOnTouchOutside(cancelable)
            return this
        }

        override fun cancelable(cancelable: Boolean): CompatBuilder {
            builder.cancelable(cancelable)
            return this
        }

        override fun message(res: Int?, text: CharSequence?): CompatBuilder {
            builder.message(res, text)
            return this
        }

        override fun negativeButton(res: Int?, text: CharSequence?, click: CallbackCompat?): CompatBuilder {
            // The adapter lambda is always registered, even when click is null; the null-safe call
            // then makes the press do nothing extra, but the button itself still appears.
            builder.negativeButton(res, text) {
                click?.onClick(it)
            }
            return this
        }

        override fun neutralButton(res: Int?, text: CharSequence?, click: CallbackCompat?): CompatBuilder {
            builder.neutralButton(res, text) {
                click?.onClick(it)
            }
            return this
        }

        override fun noAutoDismiss(): CompatBuilder {
            builder.noAutoDismiss()
            return this
        }

        override fun positiveButton(res: Int?, text: CharSequence?, click: CallbackCompat?): CompatBuilder {
            builder.positiveButton(res, text) {
                click?.onClick(it)
            }
            return this
        }

        override fun title(res: Int?, text: String?): CompatBuilder {
            builder.title(res, text)
            return this
        }

    }

    /**
     * The configuration block must run before show so that every setting is in place when the
     * dialog is displayed; the shown dialog is returned so the caller can keep a handle to it.
     */
    fun showLegacy(func: MaterialDialog.() -> Unit): MaterialDialog {
        val res = MaterialDialog(context)
        res.func()
        res.show()
        return res
    }

    ///
    /// Java style builder
    ///

    // Builds with the java style builder, then shows
    @Deprecated("Please move to using material dialog directly", ReplaceWith("this.show(func)", "com.afollestad.materialdialogs.MaterialDialog"))
    @Suppress("FlakyUsageOfToString")
    fun showDeprecated(func: MaterialDialogShim.Builder.() -> Unit): MaterialDialog {
        // Builder.show creates its own MaterialDialogShim from the same context, so this path also
        // ends in showLegacy.
        val res = Builder(context)
        res.func()
        return res.show()
    }

    /**
     * This is a java-style builder pattern.
     */
    @Deprecated("Please move to closure based dialog configuration in kotlin")
    class Builder(val context: Context){

        /**
         * Defaults to true, and Builder.show acts only on false, so leaving it untouched keeps the
         * dialog library's own cancel behaviour.
         */
        private var cancelable : Boolean = true
        private var content: String? = null
        private var negativeText: String? = null
        private var neutralText: String? = null
        /**
         * Callbacks are kept apart from button texts; a callback whose text was never set is
         * dropped, because show adds a button only when its text is non-null.
         */
        private var onNegative: CallbackCompat? = null
        private var onNeutral: CallbackCompat? = null
        private var onPositive: CallbackCompat? = null
        private var positiveText: String? = null
        private var title: String? = null

        fun cancelable(value: Boolean): Builder {
            this.cancelable = value
            return this
        }

        /**
         * Resource overloads resolve the string immediately through context.getString; the String
         * and resource overloads write the same field, so the last call wins.
         */
        fun content(@StringRes value: Int): Builder {
            this.content = context.getString(value)
            return this
        }

        fun negativeText(@StringRes value: Int): Builder {
            this.negativeText = context.getString(value)
            return this
        }

        fun neutralText(@StringRes value: Int): Builder {
            this.neutralText = context.getString(value)
            return this
        }

        fun onNegative(value: CallbackCompat): Builder {
            this.onNegative = value
            return this
        }

        fun onNeutral(value: CallbackCompat): Builder {
            this.onNeutral = value
            return this
        }

        fun onPositive(value: CallbackCompat): Builder {
            this.onPositive = value
            return this
        }

        fun positiveText(@StringRes value: Int): Builder {
            this.positiveText = context.getString(value)
            return this
        }

        fun show(): MaterialDialog {

            val shim = MaterialDialogShim(context)
            // Captured because inside the lambda below, this is the CompatBuilder, whose title and
            // message methods would otherwise clash with this Builder's field names.
            val builder = this

            @Suppress("FlakyUsageOfToString")
            return shim.show {
                builder.title?.let { title(text = it) }
                builder.content?.let { message(text = it) }
                // Example: positiveText("OK") with no onPositive gives an OK button whose press
                // invokes no callback.
                builder.positiveText?.let { p ->
                    positiveButton(text = p, click = {
                        builder.onPositive?.onClick(it)
                    })
                }
                builder.neutralText?.let { t ->
                    neutralButton(text = t, click = {
                        builder.onNeutral?.onClick(it)
                    })
                }
                builder.negativeText?.let { t ->
                    negativeButton(text = t, click = {
                        builder.onNegative?.onClick(it)
                    })
                }
                // Only a false value is applied, and it turns off both back-press cancelling and
                // cancelling by a touch outside the dialog.
                if(!builder.cancelable) {
                    cancelable(false)
                    cancelOnTouchOutside(false)
                }
            }
        }

        fun title(@StringRes value: Int): Builder {
            this.title = context.getString(value)
            return this
        }

        /**
         * Unlike the other String setters this one accepts null, which clears earlier content so
         * no message is added.
         */
        fun content(value: String?): Builder {
            this.content = value
            return this
        }

        fun negativeText(value: String): Builder {
            this.negativeText = value
            return this
        }

        fun neutralText(value: String): Builder {
            this.neutralText = value
            return this
        }

        fun positiveText(value: String): Builder {
            this.positiveText = value
            return this
        }

        /**
         * Overwrites any title set through the resource overload.
         */
        fun title(value: String): Builder {
            this.title = value
            return this
        }
    }

}
