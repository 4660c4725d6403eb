// Stand-in for the BlinkReceipt SDK's CandidateCalculator: what the candidate votes came to.
package com.microblink.internal.candidate;

public interface CandidateCalculator {
    CandidateResult result();
}
