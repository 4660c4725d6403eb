/*
 * Callbacks for a newly scanned Receipt and for its guessed category and description.
 */
package com.Zenrilor.ZenrilorMobile.ocr;

import androidx.annotation.Nullable;

public interface ReceiptListener {
    void onNewReceipt(Receipt receipt);

    void onCategoryAndDescriptionGuessed(@Nullable Long categoryId, @Nullable String description);
}
