/*
 * A MerchantHandler that builds a CSV-sourced MerchantResult from a merchant name and a detected
 * banner id. Fuel-match values, when present, override the banner id and the name. A value of -1
 * marks a banner id as absent, and null or empty marks a fuel name as absent. merchant() builds a
 * fresh result on each call.
 */
package com.microblink.internal.merchant;

import androidx.annotation.Nullable;

import com.microblink.core.StringType;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;

public final class MerchantCsvHandler implements MerchantHandler
{
    private final StringType merchantName;
    private final int detectedBannerId;
    public final int merchantMatchBannerIdIfFuel;
    @Nullable
    public final String merchantMatchNameIfFuel;

    /**
     * Passes -1 and null, so no fuel override applies.
     */
    public MerchantCsvHandler(@Nullable StringType merchantName, int detectedBannerId) {
        this(merchantName, detectedBannerId, -1, null);
    }

    /**
     * Returns null unless the name value is non-empty and detectedBannerId is not -1. A present
     * fuel id does not rescue a missing detected id.
     */
    @Nullable
    @Override
    public MerchantResult merchant()
    {
        final String merchantNameStr = TypeValueUtils.value(this.merchantName);
        if (!StringUtils.isNullOrEmpty(merchantNameStr) && this.detectedBannerId != -1)
        {
            final MerchantResult result = new MerchantResult();
            // With detected id 12 and fuel id -1 the result is 12; with fuel id 7 it is 7.
            result.bannerId = this.merchantMatchBannerIdIfFuel == -1 ? this.detectedBannerId : this.merchantMatchBannerIdIfFuel;
            // The name is chosen separately from the id, so a fuel id without a fuel name gives
            // the fuel id together with the detected name.
            result.name = !StringUtils.isNullOrEmpty(merchantMatchNameIfFuel) ? merchantMatchNameIfFuel : merchantNameStr;
            // The raw fuel values are copied as well, so MerchantResult.fuelType can later tell
            // whether this was a fuel match.
            result.merchantMatchBannerIdIfFuel = this.merchantMatchBannerIdIfFuel;
            result.merchantMatchNameIfFuel = this.merchantMatchNameIfFuel;
            result.source = MerchantResult.CSV;
            return result;
        }
        return null;
    }

    @Override
    public String toString() {
        return "MerchantCsvHandler{" +
                "merchantName=" + merchantName +
                ", detectedBannerId=" + detectedBannerId +
                ", merchantMatchBannerIdIfFuel=" + merchantMatchBannerIdIfFuel +
                ", merchantMatchNameIfFuel='" + merchantMatchNameIfFuel + '\'' +
                '}';
    }

    public MerchantCsvHandler(@Nullable StringType merchantName, int detectedBannerId, int merchantMatchBannerIdIfFuel, @Nullable String merchantMatchNameIfFuel) {
        this.merchantName = merchantName;
        this.detectedBannerId = detectedBannerId;
        this.merchantMatchBannerIdIfFuel = merchantMatchBannerIdIfFuel;
        this.merchantMatchNameIfFuel = merchantMatchNameIfFuel;
    }

}
