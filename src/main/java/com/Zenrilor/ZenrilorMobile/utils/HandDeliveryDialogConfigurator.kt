/*
 * Holds three dialog texts, which subclasses must assign before anything reads them.
 */
package com.Zenrilor.ZenrilorMobile.utils

internal open class HandDeliveryDialogConfigurator {
    lateinit var alertTitle: String
    lateinit var alertMessage: String
    lateinit var buttonText: String
}
