/*
 * Contract for asking for a phone verification code or resending it.
 */
package com.Zenrilor.ZenrilorMobile.features.login

interface OtpRepository {
    suspend fun requestVerificationCode(phoneNumber: String): Result<Map<String, Any?>>
    suspend fun resendVerificationCode(phoneNumber: String): Result<Unit>
}
