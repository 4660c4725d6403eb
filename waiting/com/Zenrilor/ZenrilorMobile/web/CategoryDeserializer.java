/*
 * Maps the JSON properties of a category onto a Category: its icons per type, its light and dark
 * colors, and its subcategories. Subcategories are read as Category objects themselves, so one
 * JSON object can yield a tree of categories.
 */
package com.Zenrilor.ZenrilorMobile.web;

import com.Zenrilor.ZenrilorMobile.data.Category;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

class CategoryDeserializer extends BaseJsonDeserializer<Category> {

    CategoryDeserializer() {
        super(Category.class);
    }

    protected Category createObject() {
        Category c = new Category();
        return c;
    }

    protected boolean deserializeAndSetProperty(JsonParser jp, DeserializationContext ctxt, Category category, String curPropName) throws IOException {
        if ("id".equals(curPropName)) {
            category.setCategoryId(_parseLong(jp, ctxt, long.class));
        } else if ("name".equals(curPropName)) {
            category.setName(parseString(jp));
        } else if ("icon_types".equals(curPropName)) {
            // icon_types maps each type name to an object of sizes. For example, {"main":
            // {"large": a, "xlarge": b}} gives two setIconForType calls, (a, main, large) and (b,
            // main, xlarge), and any size missing from the object is skipped.
            HashMap<String, Object> hash = jp.readValueAs(new TypeReference<HashMap<String,Object>>() {});
            if (hash != null) {
                Set<String> keys = hash.keySet();
                for (String key : keys) {
                    HashMap<String, Object> iconHash = (HashMap<String, Object>) hash.get(key);
                    String large = (String)iconHash.get("large");
                    if (large != null) {
                        category.setIconForType(large, key, "large");
                    }
                    String xlarge = (String)iconHash.get("xlarge");
                    if (xlarge != null) {
                        category.setIconForType(xlarge, key, "xlarge");
                    }
                }
            }
        } else if ("colors".equals(curPropName)) {
            HashMap<String, Object> hash = jp.readValueAs(new TypeReference<HashMap<String,Object>>() {});
            if (hash != null) {
                // Both colors are set even when a key is missing; in that case that color becomes
                // null.
                String light = (String)hash.get("light");
                String dark = (String)hash.get("dark");
                category.setColor(light);
                category.setColorDark(dark);
            }
        } else if ("subcategories".equals(curPropName)) {
            // The subcategories array is read through deserializeArray and stored as the child
            // list.
            List<Category> children = deserializeArray(jp, ctxt);
            category.setSubcategories(children);
        } else {
            return false;
        }

        return true;
    }
}
