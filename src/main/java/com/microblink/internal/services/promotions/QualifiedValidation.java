/*
 * Holds one receipt's request data and turns it into form fields. PromotionRepository builds it
 * from already unwrapped values. PromotionServiceImpl then sends parameters() as the field map and
 * slugs() as separate repeated promotion_slugs[] fields. The fields are assigned only in the
 * constructor, so repeated calls to parameters() build equal maps.
 */
package com.microblink.internal.services.promotions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.DateTime;
import com.microblink.Product;
import com.microblink.TypeValueUtils;
import com.microblink.internal.DateUtils;
import com.microblink.internal.Logger;
import com.microblink.internal.Utility;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class QualifiedValidation {

    @NonNull
    private String license;

    @Nullable
    private DateTime purchaseDate;

    @Nullable
    private String merchantName;

    private int bannerId;

    @Nullable
    private String state;

    @Nullable
    private String zipCode;

    private float total;

    @Nullable
    private List<Product> products;

    @Nullable
    private List<String> slugs;

    /**
     * Package-private, so only code in this package can create it; the arguments are stored
     * without any checks.
     */
    QualifiedValidation(@NonNull String license,
                                   @Nullable DateTime purchaseDate,
                                   @Nullable String merchantName,
                                   int bannerId,
                                   @Nullable String state,
                                   @Nullable String zipCode,
                                   float total,
                                   @Nullable List<Product> products,
                                   @Nullable List<String> slugs) {
        this.license = license;
        this.purchaseDate = purchaseDate;
        this.merchantName = merchantName;
        this.bannerId = bannerId;
        this.state = state;
        this.zipCode = zipCode;
        this.total = total;
        this.products = products;
        this.slugs = slugs;
    }

    /**
     * Builds a nested form key: index 2 with key "upc" gives products[2][upc], and a null or empty
     * key gives products[2][]. Locale.US keeps the index in ASCII digits.
     */
    private String productToKey(int index, String key) {

        String value = key;
        if (Utility.isNullOrEmpty(key)) {
            value = "";
        }

        return String.format(Locale.US, "products[%d][%s]", index, value);
    }

    @NonNull
    public Map<String, String> parameters() {
        // LinkedHashMap keeps insertion order, so fields are sent in the order they are put below.
        Map<String, String> params = new LinkedHashMap<>();

        params.put("debugger", "true");

        // An empty license is skipped rather than sent, even though the field is marked @NonNull.
        if (!Utility.isNullOrEmpty(this.license)) {
            params.put("web_api_key", this.license);
        }

        if (this.purchaseDate != null) {
            // The date and time parts are merged into one Date; if DateUtils returns null, neither
            // purchased_date nor purchased_time is sent.
            Date date = DateUtils.datePlusTime(TypeValueUtils.value(this.purchaseDate.date()),
                    TypeValueUtils.value(this.purchaseDate.time()));

            if (date != null) {
                String purchasedDate = DateUtils.dateToString("MM/dd/yyyy", date);
                if (!Utility.isNullOrEmpty(purchasedDate)) {
                    params.put("purchased_date", purchasedDate);
                }

                // Unlike purchased_date, this puts the day first, then month and year, then the
                // time after a literal T with a ZZZ zone suffix.
                String purchasedTime = DateUtils.dateToString("dd-MM-yyyy'T'HH:mm:ssZZZ", date);
                if (!Utility.isNullOrEmpty(purchasedTime)) {
                    params.put("purchased_time", purchasedTime);
                }
            }
        }

        if (!Utility.isNullOrEmpty(this.merchantName)) {
            params.put("merchant_name", this.merchantName);
        }

        // banner_id is always sent, including 0.
        params.put("banner_id", String.valueOf(this.bannerId));

        if (!Utility.isNullOrEmpty(this.state)) {
            params.put("state", this.state);
        }

        if (!Utility.isNullOrEmpty(this.zipCode)) {
            params.put("zip_code", this.zipCode);
        }

        // total is always sent; String.valueOf on the float gives forms such as 12.5 or 0.0.
        params.put("total", String.valueOf(this.total));

        // The product at position i always adds products[i][quantity] and products[i][unit_price],
        // and adds products[i][upc] and products[i][brand] only when they are non-empty. Indices
        // follow list order, so a skipped upc or brand never shifts the numbering.
        if (!Utility.isNullOrEmpty(products)) {
            for (int index = 0; index < products.size(); index += 1) {
                Product product = this.products.get(index);

                String upc = product.upc();
                if (!Utility.isNullOrEmpty(upc)) {
                    params.put(productToKey(index, "upc"), upc);
                }

                params.put(
                        productToKey(index, "quantity"),
                        String.valueOf(TypeValueUtils.value(product.quantity()))
                );

                params.put(
                        productToKey(index, "unit_price"),
                        String.valueOf(TypeValueUtils.value(product.unitPrice()))
                );

                String brand = product.brand();

                if (!Utility.isNullOrEmpty(brand)) {
                    params.put(productToKey(index, "brand"), brand);
                }

                // The alternative at position j adds products[i][possible_upcs][j][upc] and the
                // matching [probability] key. A missing UPC is sent as an empty string rather than
                // skipped.
                List<Product> possibleProducts = product.possibleProducts();
                if (!Utility.isNullOrEmpty(possibleProducts)) {

                    for (int possibleIndex = 0; possibleIndex < possibleProducts.size(); possibleIndex += 1) {
                        // Each try covers one alternative: if it throws, the error is logged and
                        // the loop moves on, and a upc field already put for that entry stays in
                        // the map.
                        try {
                            Product possibleProduct = possibleProducts.get(possibleIndex);

                            String possibleUPC = possibleProduct.upc();
                            double probability = possibleProduct.probability();

                            String possibleUPCKey = productToKey(index, "possible_upcs");
                            possibleUPCKey += "[" + possibleIndex + "]";
                            possibleUPCKey += "[upc]";
                            if (Utility.isNullOrEmpty(possibleUPC)) {
                                possibleUPC = "";
                            }
                            params.put(
                                    String.format(
                                            Locale.US, possibleUPCKey, index, possibleIndex
                                    ),
                                    possibleUPC
                            );

                            String possibleProbabilityKey = productToKey(index, "possible_upcs");
                            possibleProbabilityKey += "[" + possibleIndex + "]";
                            possibleProbabilityKey += "[probability]";
                            // A probability of exactly -1 is sent as 0.0; any other value goes out
                            // as String.valueOf of the double.
                            if (probability == -1d) {
                                probability = 0.0d;
                            }
                            params.put(
                                    String.format(
                                            Locale.US, possibleProbabilityKey, index, possibleIndex
                                    ),
                                    String.valueOf(probability)
                            );
                        } catch (Exception ex) {
                            Logger.e("QualifiedValidation", ex.toString());
                        }
                    }
                }
            }
        }

        return params;
    }

    /**
     * Null when no slugs were collected, in which case no promotion_slugs[] fields are sent.
     */
    List<String> slugs() {
        return slugs != null ? slugs: null;
    }

    @Override
    public String toString() {
        return "QualifiedValidation{" +
                "license='" + license + '\'' +
                ", purchaseDate=" + purchaseDate +
                ", merchantName='" + merchantName + '\'' +
                ", bannerId=" + bannerId +
                ", state='" + state + '\'' +
                ", zipCode='" + zipCode + '\'' +
                ", total=" + total +
                ", products=" + products +
                ", slugs=" + slugs +
                '}';
    }
}
