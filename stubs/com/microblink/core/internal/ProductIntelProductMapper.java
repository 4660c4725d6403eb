// Stand-in for the BlinkReceipt core SDK's ProductIntelProductMapper: product intelligence matches as Products.
package com.microblink.core.internal;

import com.microblink.core.Product;
import com.microblink.core.internal.services.ProductIntelProduct;
import java.util.ArrayList;
import java.util.List;

public final class ProductIntelProductMapper implements Mapper<List<Product>, List<ProductIntelProduct>> {
    @Override
    public List<Product> transform(List<ProductIntelProduct> matches) {
        List<Product> products = new ArrayList<>();
        if (matches == null) return products;
        for (ProductIntelProduct match : matches) {
            if (match == null) continue;
            products.add(Product.newBuilder()
                    .productName(match.productName())
                    .brand(match.brand())
                    .category(match.category())
                    .upc(match.upc())
                    .imageUrl(match.imageUrl())
                    .size(match.size())
                    .sector(match.sector())
                    .department(match.department())
                    .rewardsGroup(match.rewardsGroup())
                    .competitorRewardsGroup(match.competitorRewardsGroup())
                    .blinkReceiptBrand(match.blinkReceiptBrand())
                    .blinkReceiptCategory(match.blinkReceiptCategory())
                    .sensitive(match.sensitive())
                    .probability(match.probability())
                    .build());
        }
        return products;
    }
}
