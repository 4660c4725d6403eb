// Stand-in for the BlinkReceipt SDK's CandidateParser: the merchant candidates in an OCR candidate string.
package com.microblink.internal.candidate;

import java.util.List;

public interface CandidateParser {
    List<Candidate> parse(String key);
}
