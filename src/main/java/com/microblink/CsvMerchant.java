/*
 * Holds one merchant row as an int banner id plus optional friendly name, channel and fuel banner
 * id strings, and offers the fuel banner id as a number.
 */
package com.microblink;

import androidx.annotation.Nullable;

import com.microblink.core.Timberland;
import com.microblink.core.internal.StringUtils;

public final class CsvMerchant {

    private final int bannerId;
    @Nullable
    private final String friendlyName;
    @Nullable
    private final String channel;
    @Nullable
    private final String fuelBannerId;

    public CsvMerchant(int bannerId,
                       @Nullable String friendlyName,
                       @Nullable String channel,
                       @Nullable String fuelBannerId) {

        this.bannerId = bannerId;

        this.friendlyName = friendlyName;

        this.channel = channel;
        this.fuelBannerId = fuelBannerId;
    }

    public int bannerId() {
        return bannerId;
    }

    @Nullable
    public String channel() {
        return channel;
    }

    @Nullable
    public String friendlyName() {
        return friendlyName;
    }

    @Nullable
    public String fuelBannerId() {
        return fuelBannerId;
    }

    /**
     * Returns -1 when fuelBannerId is null, empty or not a valid int; parse errors are logged
     * through Timberland instead of thrown. For example "12" gives 12, while "abc" and "" both
     * give -1, and so does the string "-1".
     */
    public int fuelBannerIdAsInt() {
        int result = -1;
        try {
            if (!StringUtils.isNullOrEmpty(fuelBannerId)) {
                result = Integer.parseInt(fuelBannerId);
            }
        } catch (Exception e) {
            Timberland.e(e);
        }
        return result;
    }

    @Override
    public String toString() {
        return "CsvMerchant{" +
                "bannerId=" + bannerId +
                ", friendlyName='" + friendlyName + '\'' +
                ", channel='" + channel + '\'' +
                ", fuelBannerId='" + fuelBannerId + '\'' +
                '}';
    }
}
