/*
 * Callback contract reporting either a detected language string or a detection failure.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

internal interface LanguageIdentificationListener {
    fun onLanguageDetected(language: String)
    fun onLanguageDetectionFailed()
}
