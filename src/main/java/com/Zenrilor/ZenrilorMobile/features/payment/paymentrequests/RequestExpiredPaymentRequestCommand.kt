/*
 * Re-creates a payment request from an existing one and keeps local friendship data in step with
 * the server's answer. The public invoke turns the request into PaymentRequestData through
 * fromPaymentValue, and runCreatePaymentRequest then sends it to the API and branches on the
 * returned status. On success it saves friendship data and returns the new request. On failure it
 * returns only an error key taken from the result's behavior data.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests

import androidx.compose.runtime.internal.StabilityInferred

import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.web.Utils

import javax.inject.Inject
import javax.inject.Singleton

interface RequestExpiredPaymentRequestCommand {
  @Singleton
  @StabilityInferred(parameters = 0)
  class RequestExpiredPaymentRequestImpl @Inject constructor(
      private val paymentRequestApi: PaymentRequestApi,
      private val dataManager: DataManager,
      private val featureAvailability: FeatureAvailability,
  ) : RequestExpiredPaymentRequestCommand {
    private suspend fun runCreatePaymentRequest(data: PaymentRequestData): ResultData {
      val result = paymentRequestApi.createPaymentRequest(data)
      return when (result.status) {
        PaymentRequestResult.Status.SUCCESS -> {
          val friendships = result.friendships
          // With no friendships returned, the new request is appended to the local friendship's
          // list, and the list is written back as JSON so both fields match before saving. If no
          // local friendship is found, nothing is saved, but success is still returned.
          if (friendships.isNullOrEmpty()) {
            // No friendships returned: attach the new request to the locally stored friendship
            dataManager.getFriendshipForPersonServerId(data.requesteeId)?.let { friendship ->
              val paymentRequests = friendship.paymentRequestList.apply { add(result.paymentRequest) }
              friendship.paymentRequestList = paymentRequests
              friendship.paymentRequests = Utils.sharedMapper.writeValueAsString(paymentRequests)
              dataManager.saveFriend(friendship)
            }
          } else {
            // Each server-returned friendship is saved, in place of appending locally.
            friendships.forEach { friendship -> dataManager.saveFriend(friendship) }
          }
          ResultData(paymentRequest = result.paymentRequest)
        }

        PaymentRequestResult.Status.FAILED -> {
          // The key is null when behavior, its data or the "error" entry is missing, or when the
          // entry is not a ShowErrorNavigationKey; paymentRequest stays null here.
          ResultData(errorKey = result.behavior?.data?.get("error") as? ShowErrorNavigationKey)
        }
      }
    }

    override suspend fun invoke(paymentRequest: PaymentRequest): ResultData? {
      val data = PaymentRequestData.fromPaymentValue(
          paymentRequest.requesteeId,
          paymentRequest.toPaymentValue(dataManager),
          dataManager,
          featureAvailability,
      )
      return runCreatePaymentRequest(data)
    }
  }

  @StabilityInferred(parameters = 0)
  data class ResultData(
      val paymentRequest: PaymentRequest? = null,
      val errorKey: ShowErrorNavigationKey? = null,
  )

  suspend operator fun invoke(paymentRequest: PaymentRequest): ResultData?
}
