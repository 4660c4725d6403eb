/*
 * Orders products by ascending line number; a null first argument sorts before anything, and a
 * null second argument sorts after a non-null first.
 */
package com.microblink;

import androidx.annotation.Nullable;

import com.microblink.core.Product;

import java.util.Comparator;

public class LineNumberComparator implements Comparator<Product> {
    @Override
    public int compare(@Nullable Product a, @Nullable Product b) {
        if (a == null) return -1;
        if (b == null) return 1;
        return a.line() - b.line();
    }
}
