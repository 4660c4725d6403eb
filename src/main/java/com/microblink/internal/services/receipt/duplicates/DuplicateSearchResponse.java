/*
 * Holds a parsed duplicate search reply: a top-level duplicate flag, the echoed request parameters
 * and the matched results. Both id helpers return null unless the flag is true and results is
 * non-empty. A default-constructed response therefore reports no duplicates.
 */
package com.microblink.internal.services.receipt.duplicates;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.microblink.internal.Utility;
import com.microblink.internal.services.ServiceResponse;

import java.util.ArrayList;
import java.util.List;

/** Service response POJO for duplicate search. */
@SuppressWarnings({"unused", "NullableProblems", "NotNullFieldNotInitialized", "RedundantSuppression"})
public final class DuplicateSearchResponse extends ServiceResponse {

	// Top-level flag that gates both id helpers below; it is false if the key is absent.
	@SerializedName("duplicate")
	private boolean duplicate;

	@SerializedName("params")
	private DuplicateParameters parameters;

	@SerializedName("results")
	private List<DuplicateResult> results;

	@Nullable
	public String duplicateBlinkReceiptId() {
		String blinkReceiptId = null;

		if (duplicate() && !Utility.isNullOrEmpty(results)) {
			// Reads only the first entry's id, whatever that entry's own duplicate flag holds.
			final DuplicateResult first = Utility.getFirst(results, null);
			if (first != null) {
				blinkReceiptId = first.blinkReceiptId();
			}
		}

		return blinkReceiptId;
	}

	public boolean duplicate() {
		return duplicate;
	}

	/**
	 * {@link List} of {@link DuplicateResult#blinkReceiptId} values from {@link DuplicateResult}s
	 * in {@link #results}
	 * List or null if no duplicates.
	 */
	@Nullable
	public List<String> duplicateBlinkReceiptIds() {
		// With duplicate true and results [A (dup), B (not dup), C (empty id, dup)], the list is
		// [A]. If no entry qualifies, an empty list comes back, not null.
		if (duplicate() && !Utility.isNullOrEmpty(results)) {
			final List<String> blinkReceiptIds = new ArrayList<>();

			for (DuplicateResult result : results) {
				final String blinkReceiptId = result.blinkReceiptId();
				if (!Utility.isNullOrEmpty(blinkReceiptId) && result.duplicate()) {
					blinkReceiptIds.add(blinkReceiptId);
				}
			}

			return blinkReceiptIds;
		}

		return null;
	}

	@Nullable
	public DuplicateParameters parameters() {
		return parameters;
	}

	@Nullable
	public List<DuplicateResult> results() {
		return results;
	}

	@NonNull
	@Override
	public String toString() {
		return "DuplicateSearchResponse{" +
				"duplicate=" + duplicate +
				", parameters=" + parameters +
				", results=" + results +
				'}';
	}
}
