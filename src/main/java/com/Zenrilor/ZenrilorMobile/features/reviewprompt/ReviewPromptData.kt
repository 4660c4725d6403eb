/*
 * Holds the review prompt state and round-trips it through JSON with the shared mapper: toString
 * serializes it, and the companion parses it back.
 */
package com.Zenrilor.ZenrilorMobile.features.reviewprompt

import com.Zenrilor.ZenrilorMobile.web.Utils
import java.util.Date

data class ReviewPromptData(
  var reviewPromptViewedDate: Date? = null,
  var leaveReviewButtonTappedDate: Date? = null,
  var negativeButtonTapped: Boolean = false,
  var timeOutOverride: Int? = null
) {
  companion object {
    fun getReviewPromptDataFromString(jsonString: String?): ReviewPromptData? {
      // Null or blank input yields null rather than being handed to the mapper.
      if (jsonString.isNullOrBlank()) {
        return null
      } else {
        return Utils.sharedMapper.readValue(jsonString, ReviewPromptData::class.java)
      }
    }
  }

  /** Convert the ReviewPromptData object to a JSON string */
  override fun toString(): String {
    return Utils.sharedMapper.writeValueAsString(this)
  }
}
