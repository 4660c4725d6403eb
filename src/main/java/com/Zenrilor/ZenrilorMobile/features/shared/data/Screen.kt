/*
 * Screen models one step of a server-driven data-collection or tour flow: a type string, an
 * optional data map, choices and a configuration, identified by a UUID. getScreenFromMapData
 * builds one from a raw map through the shared mapper and ScreenResponse. buildNavigationKey turns
 * the type into the NavigationKey that opens the matching destination, usually carrying the Screen
 * itself. Screens link to later screens through configuration.nextScreen and
 * configuration.alternateScreen, and screenForId searches that linked structure. Being Parcelable,
 * a Screen travels inside navigation keys, and copyConfiguration reuses parceling to clone its
 * configuration.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.data

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

import com.Zenrilor.ZenrilorMobile.features.datacollection.data.DataCollectionScreenChoice
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.DataCollectionScreenConfiguration
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.ScreenResponse
import com.Zenrilor.ZenrilorMobile.features.shared.ContactSupportNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardAddressNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardCardsOnboardingNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardConnectFundingSourceNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardDOBNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardDocumentUploadChoiceNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardDocumentUploadNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardFailureNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardFullSSNNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardGenericConfirmationCodeEntryNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardNameNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardPhoneNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardPhoneVerificationNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardPhotoVerificationNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardSSNNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardServerProcessingNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardStateIDTextNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardStaticTextNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardUpdateRequiredNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentValue
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PGenericTourNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2POnboardingTourNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorPaymentRequestOnboardingTourNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardTourNavigationKey
import com.Zenrilor.ZenrilorMobile.web.Utils

import dev.enro.core.NavigationKey

import java.util.UUID

import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

/**
 * Parcelize generates the Parcel code from the constructor properties, so every property, id
 * included, survives a round trip; the TypeParceler routes the Any-valued data map through
 * JSONMapParceler.
 */
@Parcelize
@TypeParceler<Map<String, Any>?, JSONMapParceler>()
/**
 * configuration, previousScreenId and checkAfterSeconds can change after construction; id defaults
 * to a new random UUID, so two Screens built from identical data still get different ids unless
 * one is passed in.
 */
class Screen(val type: String,
                  val data: Map<String, Any>? = null,
                  val choices: List<DataCollectionScreenChoice>? = null,
                  var configuration: DataCollectionScreenConfiguration? = null,
                  var previousScreenId: String? = null,
                  var checkAfterSeconds: Double? = null,
                  val id: String = UUID.randomUUID().toString()): Parcelable {
    // The SCREEN_TYPE values are compared against type in buildNavigationKey; the KEY values name
    // the entries read from data there.
    companion object {
        const val SCREEN_TYPE_LEGAL_NAME = "legal_name"
        const val SCREEN_TYPE_P2P_GENERIC_TOUR = "p2p_generic_tour"
        const val SCREEN_TYPE_P2P_TOUR = "p2p_tour"
        const val SCREEN_TYPE_PAYMENT_REQUEST_TOUR = "payment_request_tour"
        const val SCREEN_TYPE_WALLET_CARD_ACCOUNT_TOUR = "wallet_card_account_tour"
        const val SCREEN_TYPE_ADDRESS = "mailing_address"
        const val SCREEN_TYPE_UPDATE_PROMPT = "update"
        const val SCREEN_TYPE_SERVER_JOB_PROCESSING = "server_job_processing"
        const val SCREEN_TYPE_STATE_ID_TEXT = "state_id_text"
        const val SCREEN_TYPE_STATIC_TEXT = "static_text"
        const val SCREEN_TYPE_DOCUMENT_UPLOAD_CHOICES = "upload_doc_choices"
        const val SCREEN_TYPE_DOCUMENT_UPLOAD = "upload_doc"
        const val SCREEN_TYPE_DOCUMENT_UPLOAD_REVIEW = "upload_doc_review"
        const val SCREEN_TYPE_DATA_PENDING_REVIEW = "under_review"
        const val SCREEN_TYPE_FAILED_KYC = "rejected"
        const val SCREEN_TYPE_DOB = "date_of_birth"
        const val SCREEN_TYPE_SSN_LAST_FOUR = "ssn_last_four"
        const val SCREEN_TYPE_CARDS_ONBOARDING = "cards_onboarding"
        const val SCREEN_TYPE_FULL_SSN = "ssn_full_nine"
        const val SCREEN_TYPE_CONNECT_A_FS = "connect_funding_source"
        const val SCREEN_TYPE_GENERIC_CONFIRMATION_CODE = "generic_confirmation_code"
        const val SCREEN_TYPE_PHONE = "phone"
        const val SCREEN_TYPE_PHONE_VERIFICATION = "phone_verification"
        const val SCREEN_TYPE_CONTACT_SUPPORT = "contact_support"

        const val KEY_PAYMENT_ID = "payment_id"
        const val KEY_PAYMENT_VALUE = "payment_value"
        const val KEY_INCENTIVE_OFFERED = "incentive_offered"
        const val KEY_PAYMENT_REQUEST_ID = "payment_request_id"

        /**
         * A null or empty map yields null without touching the mapper; otherwise the map is
         * converted into a ScreenResponse, whose toScreen produces the result.
         */
        fun getScreenFromMapData(screenData: Map<String, Any>?): Screen? {
            return if (screenData.isNullOrEmpty()) {
                null
            } else {
                Utils.sharedMapper.convertValue(screenData, ScreenResponse::class.java).toScreen()
            }
        }
    }

    // Types with no branch, including SCREEN_TYPE_UPDATE_PROMPT and any string unknown here, fall
    // to the else branch and open DataCollectionWizardUpdateRequiredNavigationKey.
    fun buildNavigationKey(): NavigationKey {
        // Only the tour branches read quickTourIdentifier, and each of them assigns it before use,
        // so this initial value is never passed on.
        var quickTourIdentifier: String? = "quick_tour_generic"
        return when (type) {
            SCREEN_TYPE_SERVER_JOB_PROCESSING -> DataCollectionWizardServerProcessingNavigationKey(this)
            SCREEN_TYPE_P2P_TOUR -> {
                // Safe casts turn a missing or differently typed entry into null, or into false
                // for the flag; for example, a payment_id stored as an Int yields null, because
                // as? Long does not widen a boxed Integer.
                val isIncentiveOffered = data?.get(KEY_INCENTIVE_OFFERED) as? Boolean ?: false
                val paymentValue = data?.get(KEY_PAYMENT_VALUE) as? PaymentValue
                val paymentId = data?.get(KEY_PAYMENT_ID) as? Long
                val paymentRequestId = data?.get(KEY_PAYMENT_REQUEST_ID) as? String

                // paymentValue wins over paymentId: with both present the sending tour is opened
                // and paymentId is dropped; with neither, the generic tour is used.
                return when {
                    paymentValue != null -> {
                        // The incentive flag only chooses the identifier string; for example, true
                        // with a paymentValue gives quick_tour_incentive_sending.
                        quickTourIdentifier = if (isIncentiveOffered) "quick_tour_incentive_sending" else "quick_tour_sending"
                        ZenrilorP2POnboardingTourNavigationKey(
                            this,
                            paymentValue,
                            null,
                            isIncentiveOffered,
                            quickTourIdentifier,
                            paymentRequestId
                        )
                    }
                    paymentId != null -> {
                        quickTourIdentifier = if (isIncentiveOffered) "quick_tour_incentive_pending" else "quick_tour_pending"
                        // This call passes no paymentRequestId, so the value read above only
                        // reaches the sending tour.
                        ZenrilorP2POnboardingTourNavigationKey(this, null, paymentId, isIncentiveOffered, quickTourIdentifier)
                    }
                    else -> {
                        quickTourIdentifier = if (isIncentiveOffered)  "quick_tour_incentive_generic" else "quick_tour_generic"
                        ZenrilorP2PGenericTourNavigationKey(this, quickTourIdentifier)
                    }
                }
            }
            SCREEN_TYPE_P2P_GENERIC_TOUR -> {
                // Here the only entry read from data is the incentive flag; payment entries are
                // ignored.
                quickTourIdentifier = if (data?.get(KEY_INCENTIVE_OFFERED) as? Boolean ?: false) "quick_tour_incentive_generic" else "quick_tour_generic"
                ZenrilorP2PGenericTourNavigationKey(this, quickTourIdentifier)
            }
            SCREEN_TYPE_WALLET_CARD_ACCOUNT_TOUR -> {
                ZenrilorWalletCardTourNavigationKey(this, "quick_tour_cards")
            }
            SCREEN_TYPE_PAYMENT_REQUEST_TOUR -> {
                val paymentValue = data?.get(KEY_PAYMENT_VALUE) as? PaymentValue
                // paymentValue may be null here; the tour is built with no payment id and a fixed
                // identifier.
                return ZenrilorPaymentRequestOnboardingTourNavigationKey(this, paymentValue, null, "request_payment_sender")
            }
            SCREEN_TYPE_FULL_SSN -> {
                DataCollectionWizardFullSSNNavigationKey(this)
            }
            SCREEN_TYPE_SSN_LAST_FOUR -> {
                DataCollectionWizardSSNNavigationKey(this)
            }
            SCREEN_TYPE_CARDS_ONBOARDING -> {
                DataCollectionWizardCardsOnboardingNavigationKey(this)
            }
            SCREEN_TYPE_DOB -> {
                DataCollectionWizardDOBNavigationKey(this)
            }
            SCREEN_TYPE_ADDRESS -> {
                DataCollectionWizardAddressNavigationKey(this)
            }
            SCREEN_TYPE_LEGAL_NAME -> {
                DataCollectionWizardNameNavigationKey(this)
            }
            // A rejected screen and an under-review screen open the same key, which receives the
            // whole Screen including its type.
            SCREEN_TYPE_FAILED_KYC, SCREEN_TYPE_DATA_PENDING_REVIEW -> {
                DataCollectionWizardFailureNavigationKey(this)
            }
            SCREEN_TYPE_STATE_ID_TEXT -> {
                DataCollectionWizardStateIDTextNavigationKey(this)
            }
            SCREEN_TYPE_DOCUMENT_UPLOAD_CHOICES -> {
                DataCollectionWizardDocumentUploadChoiceNavigationKey(this)
            }
            SCREEN_TYPE_DOCUMENT_UPLOAD -> {
                DataCollectionWizardDocumentUploadNavigationKey(this)
            }
            SCREEN_TYPE_DOCUMENT_UPLOAD_REVIEW -> {
                DataCollectionWizardPhotoVerificationNavigationKey(this)
            }
            SCREEN_TYPE_GENERIC_CONFIRMATION_CODE -> {
                DataCollectionWizardGenericConfirmationCodeEntryNavigationKey(this)
            }
            SCREEN_TYPE_PHONE -> {
                DataCollectionWizardPhoneNavigationKey(this)
            }
            SCREEN_TYPE_PHONE_VERIFICATION -> {
                DataCollectionWizardPhoneVerificationNavigationKey(this)
            }
            SCREEN_TYPE_STATIC_TEXT -> {
                DataCollectionWizardStaticTextNavigationKey(this)
            }
            SCREEN_TYPE_CONNECT_A_FS -> {
                DataCollectionWizardConnectFundingSourceNavigationKey(this)
            }
            SCREEN_TYPE_CONTACT_SUPPORT -> {
                // Unlike the other branches, this key is built from plain values rather than the
                // Screen: configuration.content becomes the dialog tag, and the title falls back
                // to an empty string when configuration or its title is null.
                val contactEmail = "support@help.example"
                val dialogTag = configuration?.content
                val screenTitle = configuration?.title ?: ""

                ContactSupportNavigationKey(contactEmail, dialogTag, screenTitle)
            }
            else -> {
                DataCollectionWizardUpdateRequiredNavigationKey(this)
            }
        }
    }

    // Deep-copies the configuration by writing it to a Parcel and reading it back.
    fun copyConfiguration(): DataCollectionScreenConfiguration? {
        // A null configuration returns null without obtaining a Parcel.
        if (configuration == null) return null

        var parcel: Parcel? = null
        try {
            // Parcel.obtain may hand out a pooled Parcel, so it has to go back through recycle in
            // the finally block, even when reading throws.
            parcel = Parcel.obtain()
            parcel.writeParcelable(configuration, 0)
            // Writing leaves the position at the end of the data; rewinding to 0 lets the read see
            // what was just written.
            parcel.setDataPosition(0)
            // The read creates a new configuration instance through its Parcelable creator; the
            // class-typed overload is used only when SDK_INT is above TIRAMISU.
            return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                parcel.readParcelable(DataCollectionScreenConfiguration::class.java.classLoader, DataCollectionScreenConfiguration::class.java)
            } else {
                parcel.readParcelable(DataCollectionScreenConfiguration::class.java.classLoader)
            }
        } finally {
            parcel?.recycle()
        }
    }

    // Searches depth-first: this screen, then the whole alternateScreen chain, then nextScreen,
    // returning the first Screen whose id matches. Example: with A.next = B and B.alternate = C,
    // A.screenForId(C.id) fails on A, finds no alternate, moves to B, and returns C from B's
    // alternate. A null id returns null at once.
    fun screenForId(screenId: String?): Screen? {
        if (screenId == null) return null
        if (id == screenId) return this
        return configuration?.alternateScreen?.screenForId(screenId) ?:
            configuration?.nextScreen?.screenForId(screenId)
    }
}
