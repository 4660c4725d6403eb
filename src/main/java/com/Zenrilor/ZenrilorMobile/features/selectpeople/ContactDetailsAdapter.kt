/*
 * Lists one contact's phone numbers and emails as tappable rows, each with an icon and a line of
 * text. onBindViewHolder picks an icon by contact type. For phone numbers, it rewrites the text
 * into an international format through PhoneUtil and the platform's PhoneNumberUtils. A tap on a
 * row hands that row's ContactInfo to the listener.
 */
package com.Zenrilor.ZenrilorMobile.features.selectpeople

import android.telephony.PhoneNumberUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.ContactDetailItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import java.util.Locale

class ContactDetailsAdapter(
    private var contactPhoneNumbersAndEmails: List<SelectPeopleWizardHelper.ContactInfo>,
    private val listener: ContactDetailsActionListener
) : RecyclerView.Adapter<ContactDetailsAdapter.ContactDetailViewHolder>() {

    override fun getItemCount(): Int = contactPhoneNumbersAndEmails.size

    override fun onBindViewHolder(holder: ContactDetailViewHolder, position: Int) {
        val context = holder.binding.contactDetailLayout.context
        val contactInfo = contactPhoneNumbersAndEmails[position]
        var infoText = contactInfo.info
        // Contact types: 1 phone number, 2 email, 5 other
        val icon = when (contactInfo.contactType) {
            2 -> OutlinedGoogleMaterial.Icon.gmo_email
            1 -> {
                val phoneUtil = PhoneUtil(context)
                // A contact with no country is parsed as a US number.
                val countryCode = contactInfo.getCountry()?.regionCode ?: "US"
                val phoneNumber = phoneUtil.convertToInternationalPhoneNumber(infoText, countryCode)
                // If conversion fails, the raw info text is shown unchanged.
                if (phoneNumber != null) {
                    // Locale normalizes the region code to upper case, for example "de" becomes
                    // "DE", before formatNumber uses it as the default country.
                    val formattedPhoneNumber = PhoneNumberUtils.formatNumber(
                        phoneNumber.internationalNumber, Locale("", phoneNumber.country.regionCode)
                            .country
                    )
                    // formatNumber returns null when it cannot format the number; the unformatted
                    // international form is then shown instead.
                    if (formattedPhoneNumber != null)
                        infoText = formattedPhoneNumber
                    else
                        infoText = phoneNumber.internationalNumber
                }
                OutlinedGoogleMaterial.Icon.gmo_phone
            }
            5 -> OutlinedGoogleMaterial.Icon.gmo_add_box
            else -> null
        }
        if (icon != null) {
            // The icon is 24dp with 3dp padding, tinted with the theme's colorOnBackground as
            // resolved from the row's context.
            val iconDrawable = IconicsDrawable(context, icon).apply {
                paddingDp = 3
                sizeDp = 24
                colorInt = MaterialColors.getColor(context, R.attr.colorOnBackground, "")
            }
            holder.binding.icon.setImageDrawable(iconDrawable)
        }
        holder.binding.info.text = infoText
        // The click passes the original ContactInfo, not the reformatted text shown in the row.
        holder.binding.contactDetailLayout.setOnClickListenerWithThrottle {
            listener.onContactDetailSelected(contactInfo)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactDetailViewHolder {
        val binding = ContactDetailItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ContactDetailViewHolder(binding)
    }

    inner class ContactDetailViewHolder(val binding: ContactDetailItemLayoutBinding) : RecyclerView.ViewHolder(binding.contactDetailLayout)

    interface ContactDetailsActionListener {

        fun onContactDetailSelected(contactInfo: SelectPeopleWizardHelper.ContactInfo)
    }
}
