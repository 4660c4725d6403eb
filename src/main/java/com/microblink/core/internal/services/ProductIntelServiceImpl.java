/*
 * Looks up a list of product entries (descriptions, product numbers, prices, confidences) against
 * a remote product-intelligence endpoint, on an executor the caller supplies. search wraps
 * lookupProducts in a Task. lookupProducts runs the license check, builds bracket-keyed form
 * fields with buildParameters and makes a blocking request. It packs the parsed body, raw text,
 * status code, sent parameters and duration into a ProductIntelLookupResults. Exceptions come back
 * inside that result rather than as a failed Task.
 */
package com.microblink.core.internal.services;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.core.Security;
import com.microblink.core.Timberland;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.PricingUtils;
import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

import retrofit2.Response;

public final class ProductIntelServiceImpl implements ProductIntelService {

    /**
     * Required: the constructor rejects null through Objects.requireNonNull, and lookupProducts
     * hands it to the license check.
     */
    @NonNull
    public final Context context;

    /**
     * May be null; it is only passed to Security.checkProductIntel, so whether a null key is
     * accepted is decided there.
     */
    @Nullable
    public final String licenseKey;

    /**
     * Constructor
     *
     * @param context    context
     * @param licenseKey license key
     */
    public ProductIntelServiceImpl(@NonNull final Context context, @Nullable final String licenseKey) {
        this.context = Objects.requireNonNull(context);
        this.licenseKey = licenseKey;
    }

    @NonNull
    @Override
    public Task<ProductIntelLookupResults> search(@NonNull final Executor executor, @NonNull final List<LookupSearch> products, final int bannerId, @Nullable final String deviceId, @Nullable final String countryCode, final boolean parseSku, final boolean parseSubProducts) {
        // Delegates to the full overload with accountLinking fixed to false, so this form always
        // sends account_linking=false.
        return this.search(executor, products, bannerId, deviceId, countryCode, parseSku, false, parseSubProducts);
    }

    @NonNull
    @Override
    public Task<ProductIntelLookupResults> search(@NonNull final Executor executor, @NonNull final List<LookupSearch> products, final int bannerId, @Nullable final String deviceId, @Nullable final String countryCode, final boolean parseSku, final boolean accountLinking, final boolean parseSubProducts) {
        // Tasks.call runs lookupProducts on the given executor and completes the Task with its
        // return value; because lookupProducts catches every Exception, such failures arrive in
        // the result's throwable, not as a failed Task.
        return Tasks.call(executor, () -> lookupProducts(products, bannerId, deviceId, countryCode, parseSku, accountLinking, parseSubProducts));
    }

    @NonNull
    private ProductIntelLookupResults lookupProducts(@NonNull final List<LookupSearch> products, final int bannerId, @Nullable final String deviceId, @Nullable final String countryCode, final boolean parseSku, final boolean accountLinking, final boolean parseSubProducts) {
        try {
            // The license check runs first, so an unlicensed caller gets an empty result with no
            // status code, parameters or throwable, and no request is made.
            if (!Security.checkProductIntel(context, licenseKey)) {
                Timberland.e("Unauthorized access to product intel service!");
                return new ProductIntelLookupResults();
            }
            // A null or empty list also returns an empty result before any request is built or
            // sent.
            if (CollectionUtils.isNullOrEmpty(products)) {
                Timberland.d("look up searches null or empty");
                return new ProductIntelLookupResults();
            }
            final Map<String, String> parameters = buildParameters(products, bannerId, deviceId, countryCode, parseSku, accountLinking, parseSubProducts);
            final ProductIntelServices service = ServiceGenerator.getInstance().createService(ProductIntelServices.class);
            // execute() is a blocking Retrofit call, which is why this runs on the executor passed
            // to search.
            final Response<String> response = service.execute("https://licensing.vendor.example/api/products/product_intelligence_lookup", parameters).execute();
            final long duration = ServiceGenerator.getInstance().duration(response.raw());
            final int statusCode = response.code();
            if (response.isSuccessful()) {
                final String raw = response.body();
                if (!StringUtils.isNullOrEmpty(raw)) {
                    // A non-empty body is parsed with Gson and also kept verbatim as raw, together
                    // with the status code, the exact parameters sent and the measured duration.
                    final ProductIntelResults results = SerializationUtils.gson.fromJson(raw, ProductIntelResults.class);
                    return new ProductIntelLookupResults(results).raw(raw).statusCode(statusCode).parameters(parameters).duration(duration);
                } else {
                    // A successful status with a null or empty body is still reported as a
                    // failure: the throwable carries the message ServiceGenerator extracts from
                    // the error body, and raw holds fixed placeholder text.
                    final String message = ServiceGenerator.getInstance().errorMessage(response.errorBody());
                    return new ProductIntelLookupResults().statusCode(statusCode).parameters(parameters).throwable(new Throwable(message)).raw("response body couldn't be consumer").duration(duration);
                }
            } else {
                final String error = ServiceGenerator.getInstance().errorMessage(response.errorBody());
                // Non-2xx replies keep the status code and parameters so the caller can see what
                // was sent, with the error body text wrapped in a Throwable.
                return new ProductIntelLookupResults().throwable(new Throwable(error)).statusCode(statusCode).parameters(parameters).duration(duration);
            }
        } catch (Exception e) {
            Timberland.e(e);
            // Any Exception from the license check, parameter building, network call or JSON
            // parsing ends here, and the result holds only that exception.
            return new ProductIntelLookupResults().throwable(e);
        }
    }

    /**
     * Flattens the lookup into bracketed keys. banner_id, account_linking and qsr are always
     * present; phone_number and country_code only when non-empty; perform_fuzzy=1 only when
     * parseSku is true. The map is a HashMap, so key order is not fixed.
     */
    public final Map<String, String> buildParameters(@NonNull final List<LookupSearch> products, final int bannerId, @Nullable final String deviceId, @Nullable final String countryCode, final boolean parseSku, final boolean accountLinking, final boolean parseSubProducts) {
        final Map<String, String> parameters = new HashMap<>();
        parameters.put("banner_id", String.format(Locale.US, "%d", bannerId));
        if (!StringUtils.isNullOrEmpty(deviceId)) {
            parameters.put("phone_number", deviceId);
        }
        if (!StringUtils.isNullOrEmpty(countryCode)) {
            parameters.put("country_code", countryCode);
        }
        if (parseSku) {
            parameters.put("perform_fuzzy", "1");
        }
        parameters.put("account_linking", Boolean.toString(accountLinking));
        parameters.put("qsr", Boolean.toString(parseSubProducts));
        // index follows the product's list position and advances for every entry, so a product's
        // keys, e.g. products[1][rsd] for the second one, stay grouped even when optional fields
        // are skipped.
        int index = 0;
        for (final LookupSearch lookup : products) {
            final String description = lookup.description();
            if (!StringUtils.isNullOrEmpty(description)) {
                parameters.put(String.format(Locale.US, "products[%d][rsd]", index), description);
            }
            if (!StringUtils.isNullOrEmpty(lookup.productNumber())) {
                final String productNumber = lookup.productNumber();
                parameters.put(String.format(Locale.US, "products[%d][rpn]", index), productNumber);
            }
            final Float unitPrice = lookup.unitPrice();
            // A unit price that is null or exactly 0 is omitted; any other value is sent with two
            // decimals, so 2.5 becomes "2.50".
            if (unitPrice != null && unitPrice != 0F) {
                parameters.put(String.format(Locale.US, "products[%d][unit_price]", index), String.format(Locale.US, "%.2f", unitPrice));
            }
            final Float fullPrice = lookup.fullPrice();
            if (fullPrice != null && PricingUtils.valid(fullPrice)) {
                parameters.put(String.format(Locale.US, "products[%d][full_price]", index), String.format(Locale.US, "%.2f", fullPrice));
            }
            final float rsdConf = lookup.rsdConfidence();
            if (rsdConf != 0F) {
                parameters.put(String.format(Locale.US, "products[%d][rsd_confidence]", index), String.format(Locale.US, "%.2f", rsdConf));
            }
            final float rpnConf = lookup.rpnConfidence();
            if (rpnConf != 0F) {
                parameters.put(String.format(Locale.US, "products[%d][rpn_confidence]", index), String.format(Locale.US, "%.2f", rpnConf));
            }
            final String prefix = lookup.rsdPrefix();
            if (!StringUtils.isNullOrEmpty(prefix)) {
                parameters.put(String.format(Locale.US, "products[%d][rsd_prefix]", index), prefix);
            }
            final String postfix = lookup.rsdPostfix();
            if (!StringUtils.isNullOrEmpty(postfix)) {
                parameters.put(String.format(Locale.US, "products[%d][rsd_postfix]", index), postfix);
            }
            if (!CollectionUtils.isNullOrEmpty(lookup.subProductsRsd())) {
                int subProductIndex = 0;
                // subProductIndex advances for every entry, including empty ones that are skipped,
                // so ["a", "", "b"] yields subproducts[0][rsd]=a and subproducts[2][rsd]=b, with a
                // gap at 1.
                for (final String subProductRsd : lookup.subProductsRsd()) {
                    if (!StringUtils.isNullOrEmpty(subProductRsd)) {
                        parameters.put(String.format(Locale.US, "products[%1$d][subproducts][%2$d][rsd]", index, subProductIndex), subProductRsd);
                    }
                    subProductIndex++;
                }
            }
            // has_weight is always written, so every product contributes at least this key even
            // when all its other fields are empty.
            parameters.put(String.format(Locale.US, "products[%d][has_weight]", index), Boolean.toString(lookup.hasWeight()));
            index++;
        }

        return parameters;
    }

}
