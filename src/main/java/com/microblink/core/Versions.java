package com.microblink.core;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Version comparison utilities.
 */
public final class Versions {
    /**
     * Parse an int from a string of digits, using at most its first nine characters.
     *
     * @param s string of digits
     * @return integer parsed from string
     */
    public static int parseLeadingNumber(@NonNull final String s) {
        // Nine digits always fit into an int
        final int maxDigits = 9;
        // Integer.parseInt throws NumberFormatException on an empty or non-digit string. Example:
        // "1234567890" is cut to "123456789".
        return Integer.parseInt(s.length() > maxDigits ? s.substring(0, maxDigits) : s);
    }

    /**
     * Parse the number that follows the prerelease qualifier. If no digit follows within
     * two characters after the qualifier, return 0.
     *
     * @param s       string
     * @param rankOfS rank(s)
     * @return representative number.
     */
    public static int parseLeadingNumber(@NonNull final String s, int rankOfS) {
        // Pre-alpha (rank 1) shares the alpha lookup, so for "pre-alpha3" the number starts after
        // "alpha".
        final int startIndex = qualifierEndIndex(s, rankOfS);
        // The two-character window admits at most one separator before the number. "rc.12" yields
        // 12, "rc..1" yields 0, and a bare trailing "rc" yields 0, so "rc" sorts below "rc1".
        if (startIndex >= s.length() ||
                !containsDigit(s.substring(startIndex, Math.min(startIndex + 2, s.length())))) {
            return 0;
        }

        // Find the number after the qualifier, up until the first non-digit character after it
        final StringBuilder number = new StringBuilder();
        // The window check guarantees a digit at startIndex or startIndex + 1, so the collected
        // number is never empty when parsed below.
        for (int i = startIndex; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isDigit(c)) {
                number.append(c);
            } else if (i != startIndex) {
                // A single separator directly after the qualifier is skipped
                break;
            }
        }
        return parseLeadingNumber(number.toString());
    }

    /**
     * Compare two version strings by their prerelease qualifier and the number following it.
     *
     * @param lhs left string
     * @param rhs right string
     * @return 1 if lhs > rhs, 0 if both are equal,
     * -1 if lhs < rhs.
     */
    public static int compareVersions(@NonNull final String lhs,
                                      @NonNull final String rhs) {
        // Only the qualifier part is compared here, never numeric version segments. An empty
        // string on one side alone ranks as a release (5).
        if (lhs.length() <= 0 && rhs.length() <= 0) {
            return 0;
        }
        int lhsRank = qualifierRank(lhs);
        int rhsRank = qualifierRank(rhs);

        // The higher qualifier rank wins
        if (lhsRank > rhsRank) {
            return 1;
        }
        if (lhsRank < rhsRank) {
            return -1;
        }
        // Releases and snapshots carry no qualifier number
        if (lhsRank == 5 || lhsRank == 0) {
            return 0;
        }
        // Ranks match, so compare the numbers following the qualifiers.
        int lhsNum = parseLeadingNumber(lhs, lhsRank);
        int rhsNum = parseLeadingNumber(rhs, rhsRank);
        // Compares explicitly rather than subtracting, so the result is always exactly -1, 0 or 1.
        return lhsNum > rhsNum ? 1 : lhsNum < rhsNum ? -1 : 0;
    }

    /**
     * Prerelease hierarchy looks like:
     * release (5) > rc (4) > beta (3) > alpha (2) > pre-alpha (1) > snapshot (0).
     * Empty strings and strings without a qualifier rank as releases.
     *
     * @param s string to evaluate.
     * @return rank 0 to 5
     */
    public static int qualifierRank(@NonNull final String s) {
        if (s.length() <= 0) {
            return 5;
        }
        String lower = s.toLowerCase();
        // Checks run from the highest rank down, so a string containing several qualifiers takes
        // the highest one. Any "rc" substring counts.
        if (lower.contains("rc")) {
            return 4;
        }
        if (lower.contains("beta")) {
            return 3;
        }
        if (lower.contains("alpha")) {
            // "pre" must come before "alpha": "pre-alpha1" ranks 1, "alpha-pre" ranks 2.
            return lower.substring(0, lower.indexOf("alpha")).contains("pre") ? 1 : 2;
        }
        if (lower.contains("snapshot")) {
            return 0;
        }
        return 5;
    }

    /**
     * Return the index after the qualifier string. Return 0 for ranks without a qualifier.
     *
     * @param s           string
     * @param qualifierV2 rank, see qualifierRank.
     * @return end index
     */
    public static int qualifierEndIndex(@NonNull final String s, int qualifierV2) {
        // Qualifiers are ranked case-insensitively, so they are looked up the same way
        final String lower = s.toLowerCase();
        if (qualifierV2 == 4) {
            // rc
            return lower.indexOf("rc") + 2;
        }
        if (qualifierV2 == 3) {
            // beta
            return lower.indexOf("beta") + 4;
        }
        if (qualifierV2 == 2 || qualifierV2 == 1) {
            // alpha
            return lower.indexOf("alpha") + 5;
        }
        // Ranks 0 and 5 have no qualifier number; compareVersions never asks for their end index.
        return 0;
    }

    /**
     * Compare two lists of version segments one by one. Missing segments count as 0.
     * @param lhsSegs left segments
     * @param rhsSegs right segments
     * @return 1 if lhs > rhs, 0 if both are equal,
     * -1 if lhs < rhs.
     */
    public static int compareSegments(@NonNull final List<Integer> lhsSegs,
                               @NonNull final List<Integer> rhsSegs) {
        final int rhsCount = rhsSegs.size();
        final int lhsCount = lhsSegs.size();
        for (int i = 0, length = Math.max(lhsCount, rhsCount); i < length; i++) {
            int lhsNum = i < lhsCount ? lhsSegs.get(i) : 0;
            int rhsNum = i < rhsCount ? rhsSegs.get(i) : 0;
            if (lhsNum > rhsNum) {
                return 1;
            }
            if (lhsNum < rhsNum) {
                return -1;
            }
        }
        // All segments are equal
        return 0;
    }

    /**
     * Does sequence have any digits?
     * @param s sequence
     * @return true if a digit is present
     */
    public static boolean containsDigit(@NonNull CharSequence s) {
        int length = s.length();
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                // Character.isDigit also accepts non-ASCII Unicode digits.
                if (Character.isDigit(s.charAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Is the sequence entirely made of digits? An empty sequence is not.
     * @param s sequence
     * @return true if all digits
     */
    public static boolean isAllDigits(@NonNull CharSequence s) {
        int length = s.length();
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                if (!Character.isDigit(s.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * @param s string
     * @return true if the first non-whitespace char is a digit.
     */
    public static boolean startsWithDigit(@NonNull final String s) {
        String stripped = s.trim();
        // trim() strips only characters up to U+0020, so other Unicode whitespace still counts as
        // a first character.
        return stripped.length() > 0 && Character.isDigit(stripped.charAt(0));
    }
}
