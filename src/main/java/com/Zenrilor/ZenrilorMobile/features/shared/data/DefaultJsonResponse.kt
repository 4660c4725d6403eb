/*
 * Holds one resource object from a server response (a type, an id, and maps of attributes, meta
 * and relationships) and turns it into typed models. Every as* converter first compares type with
 * a companion constant and gives null, or "control" for the split test, on a mismatch. Four
 * converters pass the whole object to Utils.sharedMapper.convertValue, while the tour converter
 * reads attributes by hand and picks a class per screen.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.data

import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequest
import com.Zenrilor.ZenrilorMobile.features.tour.data.AppTourData
import com.Zenrilor.ZenrilorMobile.features.tour.data.AppTourScreen
import com.Zenrilor.ZenrilorMobile.features.tour.data.CarouselAppTourScreen
import com.Zenrilor.ZenrilorMobile.features.tour.data.DeprecatedAppTourScreen
import com.Zenrilor.ZenrilorMobile.features.tour.data.StaticTextAppTourScreen
import com.Zenrilor.ZenrilorMobile.network.ScanReceiptApi
import com.Zenrilor.ZenrilorMobile.network.UploadImageApi
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * meta and relationships default to empty maps when the constructor gets no value for them; type,
 * id and attributes have no defaults.
 */
@StabilityInferred(parameters = 0)
data class DefaultJsonResponse(
    @field:JsonProperty("type") val type: String,
    @field:JsonProperty("id") val id: String,
    @field:JsonProperty("attributes") val attributes: HashMap<String?, Any?>,
    @field:JsonProperty("meta") val meta: HashMap<String?, Any?> = HashMap<String?, Any?>(),
    @field:JsonProperty("relationships") val relationships: HashMap<String?, HashMap<String?, Any?>?> = hashMapOf()
) {
    /**
     * convertValue serializes this object under its JsonProperty keys (type, id, attributes, meta,
     * relationships) and binds that tree to the target class.
     */
    @Suppress("unused")
    fun asImageUpload(): UploadImageApi.UploadImageData? {
        if (this.type != RESPONSE_TYPE_IMAGE_UPLOAD) {
            return null
        }
        return Utils.sharedMapper.convertValue<UploadImageApi.UploadImageData?>(
            this,
            UploadImageApi.UploadImageData::class.java
        )
    }

    fun asScannedReceipt(): ScanReceiptApi.ReceiptScanData? {
        if (this.type != RESPONSE_TYPE_SCANNED_RECEIPT) {
            return null
        }
        return Utils.sharedMapper
            .convertValue<ScanReceiptApi.ReceiptScanData?>(this, ScanReceiptApi.ReceiptScanData::class.java)
    }

    fun asProPass(): ProPass? {
        if (this.type != RESPONSE_TYPE_PRO_PASSES) {
            return null
        }
        return Utils.sharedMapper.convertValue<ProPass?>(this, ProPass::class.java)
    }

    fun asPaymentRequest(): PaymentRequest? {
        if (this.type != RESPONSE_TYPE_PAYMENT_REQUESTS) {
            return null
        }
        return Utils.sharedMapper.convertValue<PaymentRequest?>(this, PaymentRequest::class.java)
    }

    fun asServerControlledTour(): AppTourData? {
        if (this.type != RESPONSE_TYPE_APP_TOUR) {
            return null
        }
        // A missing or non-list screens attribute leaves screenData null, which gives a tour with
        // no screens.
        val screenData = this.getAttributeForKey("screens") as? ArrayList<*>
        val backgroundSubmit = this.getAttributeForKey("background_submit") as? Boolean
        val screens = ArrayList<AppTourScreen?>()
        val mapper = Utils.sharedMapper
        if (screenData != null) {
            run {
                var i = 0
                val len = screenData.size
                while (i < len) {
                    // Each element must be a non-null HashMap or this cast throws; the screen's
                    // own type then picks the model class.
                    val screen = screenData.get(i) as HashMap<String?, Any?>

                    // Screens of unknown type are skipped
                    val screenType = screen.get("type")
                    // screenType is Any?, so a missing or non-string value matches no branch; kept
                    // screens stay in their list order.
                    if ("static_text" == screenType) {
                        screens.add(mapper.convertValue<StaticTextAppTourScreen?>(screen, StaticTextAppTourScreen::class.java))
                    } else if ("tour_carousel_2025_02" == screenType) {
                        screens.add(mapper.convertValue<CarouselAppTourScreen?>(screen, CarouselAppTourScreen::class.java))
                    } else if ("android_deprecated_group_creation" == screenType ||
                        "android_deprecated_tour_carousel" == screenType
                    ) {
                        // Both deprecated screen types map to the same DeprecatedAppTourScreen
                        // class.
                        screens.add(mapper.convertValue<DeprecatedAppTourScreen?>(screen, DeprecatedAppTourScreen::class.java))
                    }
                    i++
                }
            }
        }
        // Null conversion results are dropped and the rest are copied into a new ArrayList. A
        // missing or non-Boolean background_submit becomes false.
        return AppTourData(this.type, this.id, ArrayList(screens.filterNotNull()), backgroundSubmit ?: false)
    }

    /**
     * Falls back to "control" when the type is not split_test and also when cohort is missing or
     * not a string; attributes {cohort: "b"} on a split_test response yield "b".
     */
    fun asSplitTestAssignment(): String {
        if (this.type != RESPONSE_TYPE_SPLIT_TEST) {
            return "control"
        }
        val cohort = this.getAttributeForKey("cohort") as? String
        return cohort ?: "control"
    }

    /**
     * A missing key gives null, which the callers' safe casts turn into their defaults.
     */
    private fun getAttributeForKey(attributeKey: String?): Any? {
        return this.attributes.get(attributeKey)
    }

    private fun getRelationshipDataForKey(relationshipKey: String?): HashMap<String?, Any?>? {
        return this.relationships.get(relationshipKey)
    }

    /**
     * These are type strings compared with the type field; the split test and app tour ones are
     * private to this class.
     */
    companion object {
        const val RESPONSE_TYPE_IMAGE_UPLOAD: String = "image_upload"
        const val RESPONSE_TYPE_GALLERY_IMAGE: String = "gallery_image"
        const val RESPONSE_TYPE_SCANNED_RECEIPT: String = "scanned_receipt"
        const val RESPONSE_TYPE_PRO_PASSES: String = "pro_passes"
        const val RESPONSE_TYPE_PAYMENT_REQUESTS: String = "payment_requests"
        private const val RESPONSE_TYPE_SPLIT_TEST = "split_test"
        private const val RESPONSE_TYPE_APP_TOUR = "app_tour"
    }
}
