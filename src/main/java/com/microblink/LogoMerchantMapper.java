/*
 * Turns a logo detection into a MerchantResult by looking up banner id, friendly name and channel
 * in LogoRepository, using the detected merchant text together with its score. A result is
 * produced only when the friendly name is non-empty; any exception during lookup is logged and
 * yields null.
 */
package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.StringType;
import com.microblink.core.Timberland;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.LogoResult;
import com.microblink.internal.logo.LogoRepository;
import com.microblink.internal.merchant.MerchantResult;

import java.util.Objects;

public final class LogoMerchantMapper implements Mapper<MerchantResult, LogoResult> {

    @NonNull
    private final LogoRepository repository;

    public LogoMerchantMapper(@NonNull LogoRepository repository) {
        // Fails fast with a NullPointerException at construction, rather than on the first
        // transform.
        Objects.requireNonNull(repository);
        this.repository = repository;
    }

    @Nullable
    @Override
    public MerchantResult transform(@NonNull LogoResult logoResult) {
        MerchantResult merchantResult = null;
        try {
            // Passing the score with the text lets each repository lookup see both.
            final StringType s = new StringType(logoResult.merchant, logoResult.score);
            final int bannerId = repository.bannerId(s);
            final String friendlyName = TypeValueUtils.value(repository.friendlyName(s));
            final String channel = TypeValueUtils.value(repository.channel(s));
            if (!StringUtils.isNullOrEmpty(friendlyName)) {
                merchantResult = new MerchantResult();
                merchantResult.source = "LOGO";
                merchantResult.bannerId = bannerId;
                merchantResult.name = friendlyName;
                // Confidence is the logo score unchanged.
                merchantResult.confidence = logoResult.score;
                merchantResult.channel = channel;
            }
        } catch (Exception e) {
            Timberland.e(e);
        }
        return merchantResult;
    }
}
