/*
 * Parses key strings of the form name|yyyy-MM-dd and converts OCR products into Products.
 * products() first tries a remote lookup through ProductLookupRepository. That lookup runs only
 * when the global product intelligence key is set. When it yields nothing, products() falls back
 * to local mapping with ProductMapper. A null from parse means the key could not be read, and
 * products() always returns a list, possibly empty.
 */
package com.microblink.internal.intelligence;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.LineNumberComparator;
import com.microblink.core.Product;
import com.microblink.ReceiptSdk;
import com.microblink.ScanOptions;
import com.microblink.internal.Logger;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.ProductIntelligenceMapper;
import com.microblink.internal.ProductMapper;
import com.microblink.internal.ProductSummary;
import com.microblink.internal.Utility;
import com.microblink.internal.services.product.ProductLookupItem;
import com.microblink.internal.services.product.ProductLookupRepository;
import com.microblink.internal.services.product.ProductServiceImpl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class ProductIntelServiceImpl implements ProductIntelService {

    private static final String TAG = "ProductIntelServiceImpl";

    @NonNull
    private Context context;
    @NonNull
    private ScanOptions options;

    ProductIntelServiceImpl(
            @NonNull ScanOptions options,
            @NonNull Context context
    ) {
        // Only the application context is stored, so no shorter-lived context is retained.
        this.context = context.getApplicationContext();
        this.options = options;
    }

    @Nullable
    @Override
    public ProductIntelKey parse(@NonNull String code) {
        try {
            // split takes a regex, so the pipe is escaped; for "pkg|<date>", codes[0] is "pkg" and
            // codes[1] is the date text. A code with no pipe gives a one-element array, so
            // codes[1] throws and parse returns null. A date text that does not match yyyy-MM-dd
            // also makes parse return null.
            String[] codes = code.split("\\|");
            String packageName = codes[0];
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date date = simpleDateFormat.parse(codes[1]);
            return new ProductIntelKey(packageName, date);
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
        return null;
    }

    @NonNull
    @Override
    public List<Product> products(
            @Nullable List<OcrProduct> products,
            int screenWidthPx,
            @Nullable String countryCode) {
        List<Product> mappedProducts = new ArrayList<>();
        // The remote lookup is skipped entirely when there are no products or when no product
        // intelligence key is configured in ReceiptSdk.
        if (!Utility.isNullOrEmpty(products) && !Utility.isNullOrEmpty(ReceiptSdk.productIntelligenceKey())) {
            List<ProductLookupItem> items = new ArrayList<>();
            for (OcrProduct product : products) {
                if (product != null) {
                    // Null entries are dropped, so items can be shorter than products; the mapper
                    // below is given both lists.
                    items.add(new ProductLookupItem(
                                    product.description, product.sku, product.price, product.line)
                    );
                }
            }
            if (!Utility.isNullOrEmpty(items)) {
                ProductLookupRepository repository = new ProductLookupRepository(
                        options,
                        context,
                        new ProductServiceImpl()
                );
                List<ProductSummary> summaries = repository.execute(items, screenWidthPx, countryCode, new ProductIntelligenceMapper(products, items), ReceiptSdk.productIntelligenceKey());
                // Only non-null summaries with a non-null product are kept, in the order the
                // repository returns them.
                if (!Utility.isNullOrEmpty(summaries)) {
                    for (ProductSummary summary : summaries) {
                        if (summary != null) {
                            Product product = summary.product();
                            if (product != null) {
                                mappedProducts.add(product);
                            }
                        }
                    }
                }
            }
        }

        // This fallback runs whenever the remote path produced no product, including when it was
        // skipped. For example, three OCR products with no key set give three locally mapped
        // products sorted by LineNumberComparator. Remote results are not sorted.
        if (!Utility.isNullOrEmpty(products) && Utility.isNullOrEmpty(mappedProducts)) {
            ProductMapper productMapper = new ProductMapper(options);
            for (OcrProduct product : products) {
                if (product != null) {
                    mappedProducts.add(productMapper.transform(product));
                }
            }
            Collections.sort(mappedProducts, new LineNumberComparator());
        }
        return mappedProducts;
    }
}
