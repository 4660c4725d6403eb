/*
 * Carries an enrollment error's title, status and detail, bound through Jackson's JsonProperty. It
 * can also be built directly through create and converted into a ShowErrorNavigationKey.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.data

import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.fasterxml.jackson.annotation.JsonProperty

class EnrollmentError {
    @JsonProperty
    var title: String? = null

    @JsonProperty
    var status: String? = null

    @JsonProperty
    var detail: String? = null

    companion object {
        fun create(status: String?, title: String?, detail: String): EnrollmentError {
            val enrollmentError = EnrollmentError()
            enrollmentError.title = title
            enrollmentError.status = status
            enrollmentError.detail = detail
            return enrollmentError
        }
    }

    /**
     * Only title and detail are passed on; status is dropped.
     */
    val asErrorNavigationKey: ShowErrorNavigationKey get() {
        return ShowErrorNavigationKey(title, detail)
    }
}
