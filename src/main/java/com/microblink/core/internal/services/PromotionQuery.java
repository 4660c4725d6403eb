/*
 * Holds the data for a promotion validation request and turns it into an ordered map of form
 * fields. The purchase-level values are fixed by the constructor. The client user id, license,
 * submission date, slugs and activations are set afterwards through fluent setters that return the
 * same instance. parameters() reads all of these when it is called, so the setters must run before
 * it. Slugs are never written to the map and are passed on separately.
 */
package com.microblink.core.internal.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.Activation;
import com.microblink.core.DateTime;
import com.microblink.core.Product;
import com.microblink.core.Timberland;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.DateUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Promotion query which holds all promotion data
 */
public final class PromotionQuery {

    @Nullable
    public final DateTime purchaseDate;

    @Nullable
    public final String merchantName;

    public final int bannerId;

    @Nullable
    public final String state;

    @Nullable
    public final String zipCode;

    /**
     * Always sent as total; unlike subtotal it cannot be absent, so a zero total still goes out as
     * "0.0".
     */
    public final float total;

    @Nullable
    public final Float subtotal;

    @Nullable
    public final List<Product> products;

    public final boolean preliminary;

    /**
     * Tri-state: missed_earnings is sent only when this is non-null, as "true" or "false".
     */
    @Nullable
    public final Boolean missedEarnings;

    /**
     * Not written by parameters(); PromotionServiceImpl.promotions passes this list to
     * validateReceipt as a separate argument.
     */
    @Nullable
    public List<String> slugs;

    @Nullable
    public String clientUserId;

    @Nullable
    public Date submissionDate;

    @Nullable
    public String license;

    /**
     * Each entry becomes an activation_dates[i][slug] and activation_dates[i][date] pair in
     * parameters().
     */
    @Nullable
    public List<Activation> pvpActivations;

    /**
     * Constructor
     *
     * @param purchaseDate     date of purchase
     * @param merchantName     merchant name
     * @param bannerId         banner
     * @param state            state
     * @param zipCode          zip code
     * @param total            total
     * @param subtotal         subtotal
     * @param products         products
     * @param preliminary      preliminary flag
     * @param missedEarnings   missed earnings flag
     */
    public PromotionQuery(@Nullable DateTime purchaseDate, @Nullable String merchantName, int bannerId, @Nullable String state, @Nullable String zipCode, float total, @Nullable Float subtotal, @Nullable List<Product> products, boolean preliminary, @Nullable Boolean missedEarnings) {
        this.purchaseDate = purchaseDate;
        this.merchantName = merchantName;
        this.bannerId = bannerId;
        this.state = state;
        this.zipCode = zipCode;
        this.total = total;
        this.subtotal = subtotal;
        this.products = products;
        this.preliminary = preliminary;
        this.missedEarnings = missedEarnings;
    }

    /**
     * Gets partial product parameter in format: products[x][y]
     *
     * @param position    position
     * @param parameter   parameter
     * @return product parameter
     */
    public final String productParameter(final int position, final String parameter) {
        // A null or empty parameter gives empty brackets: productParameter(2, null) gives
        // "products[2][]" and productParameter(2, "upc") gives "products[2][upc]". Locale.US keeps
        // the index in ASCII digits.
        return String.format(Locale.US, "products[%d][%s]", position, StringUtils.isNullOrEmpty(parameter) ? "" : parameter);
    }

    /**
     * Sets client user id
     *
     * @param clientUserId client use id
     * @return same instance of promotion query
     */
    @NonNull
    public PromotionQuery clientUserId(@Nullable String clientUserId) {
        this.clientUserId = clientUserId;
        return this;
    }

    /**
     * Sets web api key
     *
     * @param license license key
     * @return same instance of promotion query
     */
    @NonNull
    public PromotionQuery license(@Nullable String license) {
        this.license = license;
        return this;
    }

    /**
     * Gets promotion query as map of parameters that will be passed to the server
     *
     * @return map of parameters
     */
    @NonNull
    public Map<String, String> parameters() {
        // A LinkedHashMap keeps keys in insertion order, so the fields go out in the order they
        // are written below.
        final Map<String, String> parameters = new LinkedHashMap<>();
        // debugger is always "true", and user_id is always present, falling back to an empty
        // string when no client user id was set.
        parameters.put("debugger", "true");
        parameters.put("user_id", !StringUtils.isNullOrEmpty(clientUserId) ? clientUserId : "");
        if (!StringUtils.isNullOrEmpty(license)) {
            parameters.put("web_api_key", license);
        }
        // submission date
        if (submissionDate != null) {
            // A formatting failure is logged and swallowed, so a bad submission date only drops
            // submission_date instead of aborting the whole map.
            try {
                final String dateString = DateUtils.dateToString("MM/dd/yyyy", submissionDate);
                if (!StringUtils.isNullOrEmpty(dateString)) {
                    parameters.put("submission_date", dateString);
                }
            } catch (Exception e) {
                Timberland.e(e);
            }
        }
        // purchase date
        if (purchaseDate != null) {
            // The date and time parts of the purchase date are combined first; if DateUtils
            // returns null, neither purchased_date nor purchased_time is sent.
            final Date date = DateUtils.datePlusTime(TypeValueUtils.value(purchaseDate.date()), TypeValueUtils.value(purchaseDate.time()));
            if (date != null) {
                final String purchaseDateString = DateUtils.dateToString("MM/dd/yyyy", date);
                if (!StringUtils.isNullOrEmpty(purchaseDateString)) {
                    parameters.put("purchased_date", purchaseDateString);
                }
                // purchased_time uses day-month-year order with a time and zone offset, unlike the
                // month/day/year order of purchased_date, so the two fields use different layouts.
                final String purchaseTimeString = DateUtils.dateToString("dd-MM-yyyy'T'HH:mm:ssZZZ", date);
                if (!StringUtils.isNullOrEmpty(purchaseTimeString)) {
                    parameters.put("purchased_time", purchaseTimeString);
                }
            }
        }
        if (!StringUtils.isNullOrEmpty(merchantName)) {
            parameters.put("merchant_name", merchantName);
        }
        // banner_id and preliminary are always sent, while merchant_name, state and zip_code
        // appear only when non-empty.
        parameters.put("banner_id", String.valueOf(bannerId));
        parameters.put("preliminary", String.valueOf(preliminary));
        if (!StringUtils.isNullOrEmpty(state)) {
            parameters.put("state", state);
        }
        if (!StringUtils.isNullOrEmpty(zipCode)) {
            parameters.put("zip_code", zipCode);
        }
        // String.valueOf on a float gives its shortest form rather than fixed decimals, e.g. 12.5f
        // becomes "12.5" and 3f becomes "3.0".
        parameters.put("total", String.valueOf(total));
        if (subtotal != null) {
            parameters.put("subtotal", String.valueOf(subtotal));
        }
        // products
        if (!CollectionUtils.isNullOrEmpty(products)) {
            // Product keys use the list position i, so a product's fields stay under the same
            // index even when optional ones such as upc or brand are skipped.
            for (int i = 0; i < products.size(); i++) {
                final Product product = products.get(i);
                final String upc = product.upc();
                if (!StringUtils.isNullOrEmpty(upc)) {
                    parameters.put(productParameter(i, "upc"), upc);
                }
                // quantity and unit_price are written for every product after passing through
                // TypeValueUtils.value; upc, brand, category, rsd and rpn appear only when
                // non-empty.
                parameters.put(productParameter(i, "quantity"), String.valueOf(TypeValueUtils.value(product.quantity())));
                parameters.put(productParameter(i, "unit_price"), String.valueOf(TypeValueUtils.value(product.unitPrice())));
                final String brand = product.brand();
                if (!StringUtils.isNullOrEmpty(brand)) {
                    parameters.put(productParameter(i, "brand"), brand);
                }
                final String category = product.category();
                if (!StringUtils.isNullOrEmpty(category)) {
                    parameters.put(productParameter(i, "category"), category);
                }
                final String rsd = TypeValueUtils.value(product.description());
                if (!StringUtils.isNullOrEmpty(rsd)) {
                    parameters.put(productParameter(i, "rsd"), rsd);
                }
                final String rpn = TypeValueUtils.value(product.productNumber());
                if (!StringUtils.isNullOrEmpty(rpn)) {
                    parameters.put(productParameter(i, "rpn"), rpn);
                }
                // possible products
                final List<Product> possibleProducts = product.possibleProducts();
                if (!CollectionUtils.isNullOrEmpty(possibleProducts)) {
                    for (int j = 0; j < possibleProducts.size(); j++) {
                        try {
                            // Each possible product is read inside its own try, so an exception
                            // for one entry, such as a null element, is logged and the loop moves
                            // on to the next j. Both puts come after the reads, so a failing entry
                            // adds neither key.
                            final Product possibleProduct = possibleProducts.get(j);
                            final String possibleUpc = possibleProduct.upc();
                            final double probability = possibleProduct.probability();
                            parameters.put(String.format(Locale.US, "products[%d][possible_upcs][%d]" + "[upc]", i, j), StringUtils.isNullOrEmpty(possibleUpc) ? "" : possibleUpc);
                            // A probability of -1 is sent as "0.0", and any other value as its
                            // double string, e.g. 0.75 becomes "0.75". An empty upc is sent as an
                            // empty string, so every entry that does not fail gets both keys.
                            parameters.put(String.format(Locale.US, "products[%d][possible_upcs][%d]" + "[probability]", i, j), probability == -1 ? String.valueOf(0.0) : String.valueOf(probability));
                        } catch (Exception e) {
                            Timberland.e(e);
                        }
                    }
                }
            }
        }
        // pvp activations
        if (!CollectionUtils.isNullOrEmpty(pvpActivations)) {
            for (int i = 0; i < pvpActivations.size(); i++) {
                try {
                    final Activation activation = pvpActivations.get(i);
                    // An empty slug or a null activation date is sent as an empty string. If the
                    // date call throws after the slug was put, the slug key stays and only the
                    // date is missing.
                    parameters.put(String.format(Locale.US, "activation_dates[%d]" + "[slug]", i), StringUtils.isNullOrEmpty(activation.slug()) ? "" : activation.slug());
                    parameters.put(String.format(Locale.US, "activation_dates[%d]" + "[date]", i), activation.activationDate() != null ? activation.activationDateAsString() : "");
                } catch (Exception e) {
                    Timberland.e(e);
                }
            }
        }
        if (missedEarnings != null) {
            parameters.put("missed_earnings", String.valueOf(missedEarnings));
        }
        return parameters;
    }

    /**
     * Sets pvp activations
     *
     * @param pvpActivations pvpActivation
     * @return same instance of promotion query
     */
    public PromotionQuery pvpActivations(@Nullable final List<Activation> pvpActivations) {
        // Replaces any earlier list; the list is stored as given and is only read when
        // parameters() runs.
        this.pvpActivations = pvpActivations;
        return this;
    }

    /**
     * Gets slugs
     *
     * @return slugs
     */
    @Nullable
    public List<String> slugs() {
        return slugs;
    }

    /**
     * Sets slugs
     *
     * @param slugs slugs
     * @return same instance of promotion query
     */
    @NonNull
    public PromotionQuery slugs(@Nullable List<String> slugs) {
        this.slugs = slugs;
        return this;
    }

    /**
     * Sets submission date
     *
     * @param submissionDate submission date
     * @return same instance of promotion query
     */
    @NonNull
    public PromotionQuery submissionDate(@Nullable Date submissionDate) {
        this.submissionDate = submissionDate;
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        return "PromotionQuery{" +
                "purchaseDate=" + purchaseDate +
                ", merchantName='" + merchantName + '\'' +
                ", bannerId=" + bannerId +
                ", state='" + state + '\'' +
                ", zipCode='" + zipCode + '\'' +
                ", total=" + total +
                ", subTotal=" + subtotal +
                ", products=" + products +
                ", slugs=" + slugs +
                ", clientUserId='" + clientUserId + '\'' +
                ", submissionDate=" + submissionDate +
                ", license='" + license + '\'' +
                ", missedEarnings='" + missedEarnings + '\'' +
                '}';
    }
}
