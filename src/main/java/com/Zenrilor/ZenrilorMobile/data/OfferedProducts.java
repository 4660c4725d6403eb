/*
 * Jackson-mapped list of offered products, each identified by its google_id. Null fields are left
 * out when the object is written back to JSON.
 */
package com.Zenrilor.ZenrilorMobile.data;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "products"
})
public class OfferedProducts {
    // Stays null until the products key is mapped.
    @JsonProperty("products")
    private List<Product> products = null;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonPropertyOrder({
            "google_id"
    })
    public static class Product {
        @JsonProperty("google_id")
        private String googleId;

        @JsonProperty("google_id")
        public String getGoogleId() {
            return googleId;
        }
    }

    // Collects each product's googleId in list order; a product without one adds a null entry.
    public List<String> getProductIds() {
        List<String> ids = new ArrayList<>();

        for (Product p : products) {
            ids.add(p.getGoogleId());
        }

        return ids;
    }

    @JsonProperty("products")
    public List<Product> getProducts() {
        return products;
    }
}
