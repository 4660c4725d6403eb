/*
 * Turns receipt photos into a ScannedReceipt for an ItemizationListener using ML Kit.
 * processScannedUris labels each image and runs text recognition only when a "Paper" or "Receipt"
 * label is found. processReceiptData then rebuilds the recognized words into visual lines,
 * identifies the first line's language, and processReceiptText searches those lines for total,
 * subtotal and tax labels. Amounts come from the label line or a neighbouring line: they are read
 * with the detected locale's decimal separator and converted to the default locale before parsing.
 * All of this runs inside ML Kit task callbacks, so the listener is called asynchronously, at most
 * once per image, and not at all when total, subtotal and tax all come out as zero.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.icu.text.DecimalFormatSymbols
import android.icu.text.NumberFormat
import android.net.Uri
import android.util.Log
import android.widget.Toast
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.expense.AddDetailFragment.ItemizationListener
import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.ScannedReceipt
import com.Zenrilor.ZenrilorMobile.network.ReceiptScanValidationResult
import com.Zenrilor.ZenrilorMobile.repository.scanreceipt.ReceiptScanLevel
import com.Zenrilor.ZenrilorMobile.repository.scanreceipt.ReceiptScanResultAdjustment
import com.Zenrilor.ZenrilorMobile.repository.scanreceipt.ReceiptScanResultData
import com.Zenrilor.ZenrilorMobile.repository.scanreceipt.ReceiptScanResultValidation
import com.Zenrilor.ZenrilorMobile.repository.scanreceipt.ScanResult
import com.afollestad.materialdialogs.MaterialDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.mlkit.nl.languageid.LanguageIdentification
import com.google.mlkit.nl.languageid.LanguageIdentificationOptions
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.label.ImageLabeling
import com.google.mlkit.vision.label.defaults.ImageLabelerOptions
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import java.io.IOException
import java.util.Currency
import java.util.Locale
import java.util.UUID
import kotlin.math.abs

/**
 * Prefix of the log tags in this file, except the two image failure logs, which use the literal
 * text instead.
 */
const val TAG = "Receipt Utils"

/**
 * Flattens every element of every block and line into one list, so lines are rebuilt from element
 * geometry rather than from the recognizer's own grouping.
 */
fun Text.processReceiptData(context: Context, itemizationListener: ItemizationListener?){
    val textElements: MutableList<Text.Element> = mutableListOf()
    this.textBlocks.forEach {
        val boundingBox = it.boundingBox
        it.lines.forEach {
            it.elements.forEach{
                textElements.add(it)
            }
        }
    }
    // build lines considering y-coordinate
    val sortedElements = textElements.sortedWith(
        Comparator<Text.Element> { t1, t2 ->
            val yDiff = t1.boundingBox!!.top - t2.boundingBox!!.top
            // Orders elements top to bottom, and left to right when two tops lie within the
            // tolerance. With heights 20 and 20 the tolerance is (40 / 2) * 0.35 = 7 pixels, so
            // tops 5 apart are ordered by left edge and tops 10 apart by top. Every element must
            // have a bounding box, since a null one throws here.
            val xDiff = t1.boundingBox!!.left - t2.boundingBox!!.left
            val lineWidth = (t1.boundingBox!!.height() + t2.boundingBox!!.height()) / 2
            // the bounding boxes are not perfect so we take a 35% of the height as the delta
            val threshold = (lineWidth * 0.35).toInt()
            if (abs(yDiff) > threshold) {
                yDiff
            } else {
                xDiff
            }
        }
    )
    val receiptTextBuilder = StringBuilder()
    sortedElements.forEachIndexed{ i, element ->
        if (i != sortedElements.lastIndex){
            // Elements that isSameLine groups together are joined by a space, and a newline ends a
            // line. The last element gets no separator, so the split below yields no trailing
            // empty line; empty recognized text gives a list holding one empty entry.
            if (isSameLine(element, sortedElements[i + 1])){
                receiptTextBuilder.append(element.text)
                receiptTextBuilder.append(" ")
            }else{
                receiptTextBuilder.append(element.text)
                receiptTextBuilder.append("\n")
            }
        }else{
            receiptTextBuilder.append(element.text)
        }
    }
    val receiptText = receiptTextBuilder.split("\n")
    getSimpleReceiptDataFromProcessedList(context, receiptText, itemizationListener)
}

/**
 * Sums the two heights instead of averaging them, so this tolerance is twice the sort's. Heights
 * 20 and 20 give 40 * 0.35 = 14, so tops 10 apart count as one line here even though the sort
 * ordered them by top.
 */
private fun isSameLine(t1: Text.Element, t2: Text.Element): Boolean {
    val yDiff = t1.boundingBox!!.top - t2.boundingBox!!.top
    val lineWidth = (t1.boundingBox!!.height() + t2.boundingBox!!.height())
    // the bounding boxes are not perfect so we take a 35% of the height as the delta
    val threshold = (lineWidth * 0.35).toInt()
    return !(abs(yDiff) > threshold)
}

@SuppressLint("LogNotTimber")
private fun getSimpleReceiptDataFromProcessedList(
        context: Context,
        processedText: List<String>,
        itemizationListener: ItemizationListener?
){
    // Processing continues whether or not identification succeeds; on failure the language is
    // null, and default resources and the default locale are used.
    val languageIdentificationListener = object: LanguageIdentificationListener{
        override fun onLanguageDetected(language: String) {
            Log.d("$TAG: Language detection", "detected: $language")
            processReceiptText(context, processedText, language, itemizationListener)
        }

        override fun onLanguageDetectionFailed() {
            Log.d("$TAG: Language detection", "failed")
            processReceiptText(context, processedText, null, itemizationListener)

        }
    }
    // Only the first line is fed to the identifier; the same line later becomes the merchant name.
    processedText.first().getLanguage(languageIdentificationListener)
}

/**
 * Finds the last line containing each label, first in the detected language's resources and then
 * in English. It reads each line's amount, reconciles subtotal with total and hands the result to
 * the listener.
 */
@SuppressLint("LogNotTimber")
private fun processReceiptText(
        context: Context,
        processedText: List<String>,
        language: String?,
        itemizationListener: ItemizationListener?,
){
    Log.d("$TAG: Receipt text", processedText.joinToString ("\n"))

    var subtotal = 0.0
    var total = 0.0
    var tax = 0.0

    //find total line value
    var totalTextLine: IndexedValue<String>?
    val localizedTotalSearch = if(!language.isNullOrBlank()){
        context.getLocaleStringResource(language, R.string.total)
    } else{
        context.getString(R.string.total)
    }
    // lastOrNull picks the lowest matching line. Because a contains check for "Total" also matches
    // a line such as "Subtotal", the total comes from whichever such line appears last.
    totalTextLine = processedText.withIndex().lastOrNull { it.value.contains(localizedTotalSearch, ignoreCase = true) }
    if (totalTextLine == null) {
        totalTextLine = processedText.withIndex().lastOrNull { it.value.contains("Total", ignoreCase = true) }
    }

    //find subtotal line value
    var subtotalTextLine: IndexedValue<String>?
    val localizedSubtotalSearch = if(!language.isNullOrBlank()){
        context.getLocaleStringResource(language, R.string.subtotal)
    } else{
        context.getString(R.string.subtotal)
    }
    subtotalTextLine = processedText.withIndex().lastOrNull { it.value.contains(localizedSubtotalSearch, ignoreCase = true) }
    if (subtotalTextLine == null) {
        subtotalTextLine = processedText.withIndex().lastOrNull { it.value.contains("Subtotal", ignoreCase = true) }
    }

    //find tax line value
    var taxTextLine: IndexedValue<String>?
    val localizedTaxSearch = if(!language.isNullOrBlank()){
        context.getLocaleStringResource(language, R.string.tax_text)
    } else{
        context.getString(R.string.tax_text)
    }
    taxTextLine = processedText.withIndex().lastOrNull { it.value.contains(localizedTaxSearch, ignoreCase = true) }
    if (taxTextLine == null) {
        taxTextLine = processedText.withIndex().lastOrNull { it.value.contains("Tax", ignoreCase = true) }
    }

    totalTextLine?.let {
        Log.d("$TAG: Total text line", it.value)
        // The label strings only tag the log output.
        total = it.getAmountForValue(processedText, "totalLabel", language)
    }

    subtotalTextLine?.let {
        Log.d("$TAG: Subtotal text line", it.value)
        subtotal = it.getAmountForValue(processedText, "subtotalLabel", language)
    }

    taxTextLine?.let {
        Log.d("$TAG: Tax text line",it.value)
        tax = it.getAmountForValue(processedText, "taxLabel", language)
    }
    // Subtotal replaces total when total is missing or smaller: total 0 with subtotal 12.5 gives
    // 12.5, and total 18 with subtotal 20 gives 20.
    if (total == 0.0 && subtotal != 0.0 || subtotal > total){
        total = subtotal
    }
    // When no amount was found, the user sees a dialog and the listener is not called.
    if (total == 0.0 && subtotal == 0.0 && tax == 0.0){
        val dialog = MaterialDialog(context).apply {
            title(R.string.merchant_and_total_not_detected_error_title)
            message(R.string.merchant_and_total_not_detected_error_message)
            positiveButton(R.string.ok)
        }
        dialog.show()
        return
    }

    val scanLevel = ReceiptScanLevel.SCAN_LEVEL_ONE
    // A fresh random id is created for every scan.
    val transactionIdPDF = UUID.randomUUID().toString()
    val merchantNamePDF = processedText.first()
    // Only the ISO code of the language's currency is kept. It is null without a language or when
    // no currency matches.
    val currencyCodePDF = if (language != null) {
        val pair = language.toCurrencyCode()
        pair?.first
    } else {
        null
    }

    // The tax is the only adjustment, labelled with the localized tax string even when the line
    // was found through the English fallback.
    val receiptScanResultAdjustments = arrayListOf( ReceiptScanResultAdjustment(localizedTaxSearch, tax))
    // Validation is always PASSED here.
    val receiptScanResultValidation = ReceiptScanResultValidation(
        ReceiptScanValidationResult.PASSED,
        null,
        null,
    )
    val receiptScanResultData = ReceiptScanResultData(
        transactionIdPDF,
        "",
        null,
        merchantNamePDF,
        null,
        currencyCodePDF,
        total,
        subtotal,
        null,
        receiptScanResultAdjustments,
        receiptScanResultValidation
    )

    val scanResult = ScanResult(
        scanLevel, receiptScanResultData
    )

    val scannedReceipt = ScannedReceipt(scanResultData = scanResult)
    itemizationListener?.onNewScannedReceipt(scannedReceipt)
}

/**
 * Images are handled independently. One that cannot be opened is skipped, and a labeling or
 * recognition failure only logs its stack trace.
 */
@SuppressLint("LogNotTimber")
fun List<Uri>.processScannedUris(context: Context, itemizationListener: ItemizationListener?) {
    var uri: Uri
    // Labels under 30% confidence are dropped, so a weak "Receipt" match does not qualify an
    // image.
    val options = ImageLabelerOptions.Builder()
            .setConfidenceThreshold(0.3f)
            .build()
    val labeler = ImageLabeling.getClient(options)
    val receiptRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)

    listIterator().forEach {
        uri = it
        val photo: InputImage
        try {
            photo = InputImage.fromFilePath(context, uri)
        } catch (e: IOException) {
            e.printStackTrace()
            return@forEach
        }

        val result = labeler.process(photo)
        result.addOnSuccessListener{ labels ->
            val paperLabel = labels.firstOrNull { it.text == "Paper" }
            val receiptLabel = labels.firstOrNull { it.text == "Receipt" }
            // Either label is enough; label text is compared exactly, including case.
            if(receiptLabel != null || paperLabel != null){
                val receiptResult = receiptRecognizer.process(photo)
                receiptResult.addOnSuccessListener {
                    if (it != null) {
                        it.processReceiptData(context, itemizationListener)
                    }
                }.addOnFailureListener {
                    Log.d("Receipt Utils", "Image labeling failed")
                    it.printStackTrace()
                }
            }else{
                // A rejected image shows a toast and produces no listener call.
                Toast.makeText(context,"Scanned image was not a receipt", Toast.LENGTH_SHORT).show()
            }
        }
        .addOnFailureListener {
            Log.d("Receipt Utils", "Image labeling failed")
            it.printStackTrace()
        }
    }
}

/**
* Attempt to match a series of decimals in this string and return the last match.
* It returns an empty string when no decimal value was found.
*
* In order to compute the decimal separator we will detect the locale from the receipt.
* */
@SuppressLint("LogNotTimber")
private fun String.getAmountFromTextIfAny(language: String?): String {
    // A blank language falls back to the default locale, and that locale's separator is then used.
    val locale = if(!language.isNullOrBlank()) Locale.forLanguageTag(language) else Locale.getDefault()
    val localizedFormat = DecimalFormatSymbols.getInstance(locale)
    //extract possible decimal separator for the locale
    val exp = localizedFormat.decimalSeparator
    // Matches an optional minus, digits, and optionally the separator followed by more digits. The
    // separator is escaped so that "." is taken literally. With language "de", "Summe 12,50"
    // yields "12,50".
    val reg = Regex("-?\\d+(\\$exp\\d+)?")
    val list = reg.findAll(this)
            .map {it.value}
            .toList()
    if (list.isNotEmpty()){
        val value = list.last()
        // Any locale difference triggers conversion, even just a missing country (Locale "de"
        // versus a "de_DE" default). The returned text is then in the default locale's format:
        // "12,50" read as "de" becomes "12.5" under an en_US default. If parsing gives null, the
        // raw match is returned.
        if(locale != Locale.getDefault()){
            Log.d("$TAG detected locale", locale.toString())
            val userLocale = Locale.getDefault()
            convertNumberFormat(value, locale, userLocale)?.let{
                return it
            }
        }
        return value
    }else{
        return ""
    }
}

/**
 * Reads the amount on the label line and keeps the next line's amount, or else the previous
 * line's, as a fallback for when the label line has none or fails to parse. At index 0 there is no
 * previous line, and on the last line the next value is empty.
 */
@SuppressLint("LogNotTimber")
private fun IndexedValue<String>.getAmountForValue(processedText: List<String>, logLabel: String, language: String?): Double {
    val amount: String = value.getAmountFromTextIfAny(language)
    val prevValue = processedText.getOrNull(index -1)?.getAmountFromTextIfAny(language)
    var nextValue: String? =
            if (index < processedText.lastIndex){
                processedText[index + 1].getAmountFromTextIfAny(language)
            }else{
                ""
            }

    // amount on a neighbouring line, used when the label line itself has no parsable amount
    val fallback = when{
        !nextValue.isNullOrBlank() -> nextValue
        !prevValue.isNullOrBlank() -> prevValue
        else -> null
    }
    Log.d("$TAG: $logLabel", amount)
    return amount.toDoubleAmount(fallback)
}

/**
 * Parses with the default locale's currency format. A blank receiver goes straight to the
 * fallback. A parse exception is recorded to Crashlytics, and then the fallback is parsed with no
 * further fallback. Anything still unparsed gives 0.0. For example, a "TOTAL" line followed by a
 * "12.50" line yields an empty amount, so the fallback is parsed.
 */
private fun String?.toDoubleAmount(fallback: String? = null): Double {
    var amount = 0.0
    if(!this.isNullOrBlank()){
        val userLocale = Locale.getDefault()
        this.let{
            val format = NumberFormat.getCurrencyInstance(userLocale)
            try {
                amount = format.parse(it).toDouble()
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                amount = fallback?.toDoubleAmount() ?: amount
            }
        }
        return amount
    }
    if (fallback != null) {
        return fallback.toDoubleAmount()
    }
    return 0.0
}

/**
 * Creates a new identifier on each call, with a 0.5 confidence threshold, and reports the
 * highest-confidence tag. The sort is needed because only the first entry is read.
 */
private fun String.getLanguage(
        listener: LanguageIdentificationListener
){
    val languageIdentifier = LanguageIdentification.getClient(
            LanguageIdentificationOptions.Builder()
                    .setConfidenceThreshold(0.5f)
                    .build())
    languageIdentifier.identifyPossibleLanguages(this)
        .addOnSuccessListener { identifiedLanguages ->
            identifiedLanguages.sortByDescending { it.confidence }
            listener.onLanguageDetected(
                    identifiedLanguages
                            .first()
                            .languageTag)
        }
        .addOnFailureListener {
            listener.onLanguageDetectionFailed()
        }
}

/**
* Helper to get a string resource in a specific locale
* */
fun Context.getLocaleStringResource(localeName: String, resourceId: Int): String{
    // Works on a copy of the configuration so this context's own locale is left unchanged; the
    // created context serves only this lookup.
    val configuration = Configuration(this.resources.configuration)
    configuration.setLocale(Locale(localeName))
    return this.createConfigurationContext(configuration).getText(resourceId).toString()
}

/**
* Helper to convert a decimal string from a [java.util.Locale] format into a
* target format.
*
* See [NumberFormat] for more info on how the conversion works
* */
private fun convertNumberFormat(
        numberString: String,
        originalLocale: Locale,
        targetLocale: Locale
): String? {
    // Goes from text in one locale to text in another through a Number; for example, "12,50" in
    // German is parsed as 12.5 and then formatted for the target locale.
    val parsedNumber = parseNumber(numberString, originalLocale) ?: return null
    return formatNumber(parsedNumber, targetLocale)
}

private fun parseNumber(numberString: String, originalLocale: Locale): Number? {
    val numberFormat = NumberFormat.getInstance(originalLocale)
    return numberFormat.parse(numberString)
}

private fun formatNumber(number: Number, targetLocale: Locale): String {
    val numberFormat = NumberFormat.getInstance(targetLocale)
    return numberFormat.format(number)
}

/**
* Helper that converts language code to a valid currency ISO code and symbol according to its language.
* If the language cannot be matched to a currency ISO code, then `null` is returned.
* */
fun String.toCurrencyCode(): Pair<String, String>? {
    // A tag with no language part returns null before any currency lookup.
    val language = Locale.forLanguageTag(this)
    if (language?.language.isNullOrEmpty()) {
        return null
    }
    return try {
        // Currency.getInstance depends on the locale's country. When it cannot map the locale it
        // throws IllegalArgumentException, which is recorded and turned into null.
        val currency = Currency.getInstance(language)
        Pair(currency.currencyCode, currency.getSymbol(language))
    } catch (e: IllegalArgumentException) {
        FirebaseCrashlytics.getInstance().recordException(e)
        null
    }
}
