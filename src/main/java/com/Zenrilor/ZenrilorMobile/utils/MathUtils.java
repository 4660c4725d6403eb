/*
 * Money arithmetic helpers: divideByWeight splits a total into two-decimal shares by largest
 * remainder, parseStringToBigDecimal reads typed amounts written with either separator, and the
 * roundedToPennies overloads fix values to two places, rounding half-up. The formatters are shared
 * statics set up once in the static block. One uses the device locale for parsing, and the other a
 * fixed US format for output.
 */
package com.Zenrilor.ZenrilorMobile.utils;

import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MathUtils {
    private static NumberFormat decimalFormat = NumberFormat.getInstance();
    private static char expectedDecimalFormatSymbol;
    private static NumberFormat defaultDecimalFormat;

    static {
        decimalFormat.setMaximumFractionDigits(2);
        // Parsing to BigDecimal is what makes the cast in parseStringToBigDecimal valid; the
        // locale's decimal separator is captured once at class load.
        if (decimalFormat instanceof DecimalFormat) {
            ((DecimalFormat) decimalFormat).setParseBigDecimal(true);
            expectedDecimalFormatSymbol = ((DecimalFormat)decimalFormat).getDecimalFormatSymbols().getDecimalSeparator();
        }

        // Fixed US locale, no grouping and exactly two decimals, so 1234.5 formats as 1234.50
        // whatever the device settings.
        defaultDecimalFormat = NumberFormat.getInstance(Locale.US);
        defaultDecimalFormat.setGroupingUsed(false);
        defaultDecimalFormat.setMaximumFractionDigits(2);
        defaultDecimalFormat.setMinimumFractionDigits(2);
    }

    /**
     * Uses Hamilton Apportionment to divide the amount by the given weights.
     * @param amount The total amount to be divided
     * @param weights How much each entity should get, relative to each other.
     * @return a map from entity ID to the amount that entity should get, or null if the weights sum to 0.
     */
    @Nullable
    public static HashMap<Long, BigDecimal> divideByWeight(BigDecimal amount, Map<Long, BigDecimal> weights){
        BigDecimal amountTotal = roundedToPennies(amount);
        BigDecimal totalShares = BigDecimal.ZERO;
        for (BigDecimal share : weights.values()) {
            totalShares = totalShares.add(share);
        }

        BigDecimal totalDistributed = BigDecimal.ZERO;
        // Returns null, not an exception, when the weights sum to zero, which includes an empty
        // map.
        if (totalShares.compareTo(totalDistributed) == 0) return null;

        ArrayList<HamiltonValue> apportionments = new ArrayList<>();
        for(Long id : weights.keySet()){
            BigDecimal share = weights.get(id);
            // The exact share is weight over total times the rounded amount; e.g. 10.00 over three
            // equal weights gives 3.3333… each, floored to 3.33 with remainder 0.0033…, so 9.99 is
            // distributed and one penny remains.
            HamiltonValue hamiltonValue = new HamiltonValue(id, share.divide(totalShares, MathContext.DECIMAL128).multiply(amountTotal, MathContext.DECIMAL128));
            apportionments.add(hamiltonValue);
            totalDistributed = totalDistributed.add(hamiltonValue.flooredAmount);
        }

        // Shuffling before a stable sort breaks ties in remainder randomly, so in the example
        // above a random entry gets the extra penny, ending with 3.34, 3.33 and 3.33.
        Collections.shuffle(apportionments);
        Collections.sort(apportionments, new Comparator<HamiltonValue>() {
            @Override
            public int compare(HamiltonValue lhs, HamiltonValue rhs) {
                // inverted for descending order of remainder
                return rhs.remainder.compareTo(lhs.remainder);
            }
        });
        BigDecimal penny = new BigDecimal("0.01");
        BigDecimal remaining = amountTotal.subtract(totalDistributed);

        // Pennies go out in descending remainder order, restarting from the top if more pennies
        // remain than there are entries.
        while(remaining.compareTo(BigDecimal.ZERO) > 0){
            for(HamiltonValue h: apportionments){
                h.add(penny);
                remaining = remaining.subtract(penny);
                if(remaining.compareTo(BigDecimal.ZERO) <= 0) break;
            }
        }

        HashMap<Long, BigDecimal> apportioned = new HashMap<>(weights.size());
        for(HamiltonValue h: apportionments){
            apportioned.put(h.personId, h.getTotal());
        }
        return apportioned;

    }

    /**
     * Per-entry state: the share floored to cents, the fraction cut off, and pennies added later;
     * getTotal sums the floored share and the added pennies.
     */
    private static class HamiltonValue{
        final Long personId;
        final BigDecimal remainder;
        private final BigDecimal flooredAmount;
        private BigDecimal extraAmount;

        HamiltonValue(Long personId, BigDecimal amount){
            this.personId = personId;
            this.flooredAmount = amount.setScale(2, RoundingMode.FLOOR);
            this.remainder = amount.subtract(flooredAmount, MathContext.DECIMAL128);
            this.extraAmount = new BigDecimal("0.00");
        }

        public void add(BigDecimal i){
            this.extraAmount = this.extraAmount.add(i);
        }

        public BigDecimal getTotal(){
            return this.flooredAmount.add(this.extraAmount);
        }
    }

    public static NumberFormat getDefaultDecimalFormat() {
        return defaultDecimalFormat;
    }

    /**
     * Both '.' and ',' become the locale's separator, so 1.50 and 1,50 parse alike, and a grouping
     * comma is read as a decimal point too.
     */
    public static BigDecimal parseStringToBigDecimal(String amountText) throws ParseException {
        String safeDecimalSeparatorText = amountText.replace('.',expectedDecimalFormatSymbol)
                .replace(',',expectedDecimalFormatSymbol);
        return (BigDecimal) decimalFormat.parse(safeDecimalSeparatorText);
    }

    public static BigDecimal roundedToPennies(double value) {
        // new BigDecimal(double) keeps the exact binary value, so 2.675, stored just below that,
        // rounds to 2.67 rather than 2.68.
        BigDecimal bigDecimal = new BigDecimal(value);
        return roundedToPennies(bigDecimal);
    }

    public static BigDecimal roundedToPennies(float value) {
        BigDecimal bigDecimal = new BigDecimal(value);
        return roundedToPennies(bigDecimal);
    }

    public static BigDecimal roundedToPennies(BigDecimal bigDecimal) {
        return bigDecimal.setScale(2, RoundingMode.HALF_UP);
    }

    public static String serverStringValue(BigDecimal bigDecimal) {
        BigDecimal rounded = roundedToPennies(bigDecimal);
        return rounded.toPlainString();
    }
}
