// Stand-in for the BlinkReceipt SDK's CandidateCalculatorImpl.
// Counts how often each candidate is seen; one seen the threshold number of times is accepted (its listener hears it
// once), the most seen one is kept for when nothing matches.
package com.microblink.internal.candidate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CandidateCalculatorImpl implements CandidateCalculator {
    public interface Listener {
        void onAccepted(Candidate candidate);
    }

    private final int threshold;
    private final Map<Candidate, Integer> counts = new LinkedHashMap<>();
    private final List<Candidate> accepted = new ArrayList<>();

    public CandidateCalculatorImpl(int threshold) {
        this.threshold = threshold;
    }

    public synchronized void update(Candidate candidate, Listener listener) {
        int count = counts.merge(candidate, 1, Integer::sum);
        if (count == threshold) {
            accepted.add(candidate);
            listener.onAccepted(candidate);
        }
    }

    @Override
    public synchronized CandidateResult result() {
        Candidate best = null;
        int bestCount = 0;
        for (Map.Entry<Candidate, Integer> entry : counts.entrySet()) {
            if (entry.getValue() > bestCount) {
                best = entry.getKey();
                bestCount = entry.getValue();
            }
        }
        List<Candidate> ifNoMatch = new ArrayList<>();
        if (best != null) ifNoMatch.add(best);
        return new CandidateResult(new ArrayList<>(accepted), ifNoMatch);
    }
}
