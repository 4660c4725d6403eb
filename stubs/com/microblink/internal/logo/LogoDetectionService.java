// Stand-in for the BlinkReceipt SDK's LogoDetectionService: retailer logos found in a frame.
package com.microblink.internal.logo;

import android.graphics.Bitmap;
import android.support.v4.util.ArrayMap;
import com.microblink.RecognizerException;
import com.microblink.Retailer;

public interface LogoDetectionService {
    String recognizeLogo(Bitmap bitmap) throws RecognizerException;

    int bannerId(String logo);

    String friendlyName(String logo);

    Retailer retailer(String logo);

    ArrayMap<String, Retailer> retailersToBannerIds();

    ArrayMap<String, String> retailersToFriendlyName();
}
