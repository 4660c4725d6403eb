/*
 * One entry of the results list in a duplicate search response, filled by Gson from its JSON keys
 * and read through accessors.
 */
package com.microblink.internal.services.receipt.duplicates;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/** Object representing single duplicate result from http response. */
@SuppressWarnings({"unused", "NullableProblems", "NotNullFieldNotInitialized", "RedundantSuppression"})
public final class DuplicateResult {

	@SerializedName("blink_receipt_id")
	private String blinkReceiptId;

	// Per-result flag that is false when the key is missing; duplicateBlinkReceiptIds skips
	// entries whose flag is false.
	@SerializedName("duplicate")
	private boolean duplicate;

	@SerializedName("id")
	private String id;

	public DuplicateResult() {
	}

	@Nullable
	public String blinkReceiptId() {
		return blinkReceiptId;
	}

	public boolean duplicate() {
		return duplicate;
	}

	@Nullable
	public String id() {
		return id;
	}

	@NonNull
	@Override
	public String toString() {
		return "DuplicateResult{" +
				"id='" + id + '\'' +
				", blinkReceiptId='" + blinkReceiptId + '\'' +
				", duplicate=" + duplicate +
				'}';
	}
}
