/*
 * Finds a merchant from a receipt image by logo detection through LogoRepository. A confident
 * detection is mapped with LogoMerchantMapper and returned as a LogoMerchant. By default, the
 * mapper is built on the same repository instance.
 */
package com.microblink.internal.merchant.resolvers

import android.graphics.Bitmap
import com.microblink.LogoMerchantMapper
import com.microblink.core.Timberland
import com.microblink.internal.Sdk
import com.microblink.internal.logo.LogoRepository
import com.microblink.internal.merchant.dto.Merchant.LogoMerchant

class LogoMerchantResolver(
    private val bitmap: Bitmap,
    private val sdk: Sdk,
    private val logoRepository: LogoRepository = LogoRepository(sdk),
    private val logoMerchantMapper: LogoMerchantMapper = LogoMerchantMapper(logoRepository),
) : MerchantResolver<LogoMerchant?> {

    override fun resolveMerchant(): LogoMerchant? {
        return try {
            logoRepository.detection(bitmap)?.let { logoResult ->
                when {
                    // A detection below the confidence threshold, a null mapper result, or a null
                    // or empty name each give null.
                    logoResult.aboveConfidenceThreshold() -> logoMerchantMapper.transform(logoResult)?.let { merchantResult ->
                        if (!merchantResult.name.isNullOrEmpty()) {
                            LogoMerchant(
                                merchantResult.name!!,
                                merchantResult.channel,
                                merchantResult.bannerId,
                                merchantResult.confidence
                            )
                        } else {
                            null
                        }
                    }
                    else -> null
                }
            }
        } catch (e: Exception) {
            // Any Exception from detection or mapping is logged and turned into null, so a logo
            // failure does not reach the caller.
            Timberland.e("Logo merchant resolver exception: $e")
            null
        }
    }
}
