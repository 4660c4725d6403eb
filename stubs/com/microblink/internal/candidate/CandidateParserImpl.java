// Stand-in for the BlinkReceipt SDK's CandidateParserImpl: candidates are the non-empty lines (or comma-separated parts).
package com.microblink.internal.candidate;

import java.util.ArrayList;
import java.util.List;

public final class CandidateParserImpl implements CandidateParser {
    @Override
    public List<Candidate> parse(String key) {
        List<Candidate> candidates = new ArrayList<>();
        if (key == null) return candidates;
        for (String part : key.split("[\\n,]")) {
            if (!part.trim().isEmpty()) candidates.add(new Candidate(part.trim()));
        }
        return candidates;
    }
}
