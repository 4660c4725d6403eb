/*
 * Three extensions turn a Person's email field into display text. Each checks for null first, then
 * for a valid email, then for a phone-only address, whose local part is parsed into an
 * international number. They differ only in their fallback: an empty string, a localized no-email
 * string from the Context, or null.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.data

import android.content.Context
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper

// Phone-only contacts carry an address of the form "<number>@phone.com"
fun Person.contactInfoIfAny(): String = when {
        email==null -> ""
        Person.isValidEmail(email) -> email!!
        email.endsWith("@phone.com") -> SelectPeopleWizardHelper.getPhoneNumber(email.split("@")[0], null)?.let { it.internationalNumber!! } ?: ""
        else -> ""
    }

fun Person.identityDescription(context: Context):String = when {
        email==null -> context.getString(R.string.no_email_address)
        Person.isValidEmail(email) -> email
        email.endsWith("@phone.com")-> SelectPeopleWizardHelper.getPhoneNumber(email.split("@")[0], null)?.let { it.internationalNumber!! } ?: context.getString(
            R.string.no_email_address)
        else -> context.getString(R.string.no_email_address)
    }

fun Person.identityDescription():String? = when {
        email==null -> null
        Person.isValidEmail(email) -> email
        // If the parsed number has no international form, the result is null.
        email.endsWith("@phone.com")-> SelectPeopleWizardHelper.getPhoneNumber(email.split("@")[0], null)?.internationalNumber
        else -> null
    }
