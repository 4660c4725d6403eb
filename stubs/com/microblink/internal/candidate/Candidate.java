// Stand-in for the BlinkReceipt SDK's Candidate: a merchant name the OCR proposes.
package com.microblink.internal.candidate;

public final class Candidate {
    private final String name;

    public Candidate(String name) {
        this.name = name;
    }

    public String name() { return name; }

    @Override public boolean equals(Object o) { return o instanceof Candidate && name.equalsIgnoreCase(((Candidate) o).name); }

    @Override public int hashCode() { return name.toLowerCase(java.util.Locale.ROOT).hashCode(); }

    @Override public String toString() { return name; }
}
