/*
 * An immutable-reference pair of candidate lists, one accepted outright and one accepted only if
 * no match is found. It is built only by code in this package, through the package-private
 * constructor.
 */
package com.microblink.internal.candidate;

import androidx.annotation.NonNull;

import java.util.List;

public class CandidateResult {
    private final List<Candidate> acceptedCandidates;
    private final List<Candidate> acceptedIfNoMatch;

    /**
     * The lists are stored as given, without copying, so later changes to them by the caller show
     * through the getters.
     */
    CandidateResult(@NonNull final List<Candidate> accepted, @NonNull final List<Candidate> acceptedIfNoMatch) {
        this.acceptedCandidates = accepted;
        this.acceptedIfNoMatch = acceptedIfNoMatch;
    }

    public List<Candidate> acceptedCandidates() {
        return acceptedCandidates;
    }

    public List<Candidate> acceptedIfNoMatch() {
        return acceptedIfNoMatch;
    }

    @Override
    @NonNull
    public String toString() {
        return "CandidateResult{" +
                "acceptedCandidates=" + acceptedCandidates +
                ", acceptedIfNoMatch=" + acceptedIfNoMatch +
                '}';
    }
}
