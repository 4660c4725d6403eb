/*
 * Contract for sending duplicate search parameters and getting a non-null response back.
 */
package com.microblink.internal.services.receipt.duplicates;

import androidx.annotation.NonNull;

/** Duplicate search service interface. */
public interface DuplicateSearchService {

	@NonNull
	DuplicateSearchResponse execute(@NonNull DuplicateParameters parameters);
}
