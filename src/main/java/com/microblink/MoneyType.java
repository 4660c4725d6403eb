/*
 * Holds a money amount as a BigDecimal fixed at two decimal places, plus a confidence score that
 * is -1 unless read back from a Parcel. The constructor enforces the two-place scale, and every
 * arithmetic method that returns a MoneyType builds its result through that constructor, so
 * results never carry more than two places. Methods that return a plain BigDecimal skip that check
 * and may carry more places. Comparisons and equality look only at the numeric value and ignore
 * confidence. The object is written to and read from a Parcel as the confidence first, then the
 * amount.
 */
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.util.List;

public final class MoneyType implements Comparable, Parcelable {
    
    private static final String ZERO_STRING = "0";
    /**
     * One shared zero instance backs null handling, the zero comparisons and negate.
     */
    private static final MoneyType ZERO_MONEY = new MoneyType( ZERO_STRING );
    
    /**
     * Returns the given value, or zero money when it is null
     */
    public static MoneyType returnNullAsZero( final @Nullable MoneyType val ) {
        return val == null ? ZERO_MONEY : val;
    }
    
    /**
     * Null entries are skipped and an empty array gives 0.00. Adding two-place values keeps two
     * places, so the result always passes the constructor's scale check.
     */
    public static MoneyType add( final @NonNull MoneyType[] moneyArray ) {
        
        BigDecimal bigDecimal = new BigDecimal( ZERO_STRING );
        
        for ( MoneyType val : moneyArray ) {
            if ( val != null ) {
                bigDecimal = bigDecimal.add( val.bigDecimal() );
            }
        }
        
        return new MoneyType( bigDecimal.toString() );
    }
    
    public static MoneyType hasZeroValue() {
        return ZERO_MONEY;
    }
    
    public static MoneyType infinite() {
        // Long.MAX_VALUE is given two places by the constructor, becoming 9223372036854775807.00.
        return new MoneyType( Long.MAX_VALUE + "" );
    }
    
    /**
     * Reads in the same order writeToParcel writes: the float first, then the serialized
     * BigDecimal.
     */
    protected MoneyType( Parcel in ) {
        confidence = in.readFloat();
        delegate = ( BigDecimal ) in.readSerializable();
    }
    
    public static final Creator<MoneyType> CREATOR = new Creator<MoneyType>() {
        @Override
        public MoneyType createFromParcel( Parcel in ) {
            return new MoneyType( in );
        }
        
        @Override
        public MoneyType[] newArray( int size ) {
            return new MoneyType[ size ];
        }
    };
    
    /**
     * Only the Parcel constructor sets this, so values built by arithmetic keep -1.
     */
    private float confidence = -1f;
    
    // we abstracted the return of Math function of delegate that way we can somewhat quickly
    // use MoneyType everywhere
    private BigDecimal delegate;
    
    /**
     * The string "1.5" has scale 1 and is stored as 1.50. "1.234" has scale 3 and throws.
     */
    public MoneyType( @NonNull String val ) {
    
        // we can't have more 2 digits at the right of decimal!
        delegate = new BigDecimal( val );
        if ( delegate.scale() > 2 ) {
            throw new IllegalArgumentException( "Money can't have scale > 2" );
        }
        // so we always have a scale of 2 decimals
        delegate = delegate.setScale( 2 );
    }
    
    public MoneyType( @NonNull BigDecimal bigDecimal ) {
        // toString can give exponent form. For example, 1E+3 parses back with scale -3, which
        // passes the check and becomes 1000.00.
        this( bigDecimal.toString() );
    }
    
    /**
     * Accepts a list and returns the sum of the entire list
     *
     * @param moneyArray
     * @return
     */
    public static MoneyType add( final @NonNull List<MoneyType> moneyArray ) {
        return add( moneyArray.toArray( new MoneyType[ moneyArray.size() ] ) );
    }
    
    public MoneyType abs() {
        return new MoneyType( delegate.abs().toString() );
    }
    
    public BigDecimal bigDecimal() {
        return new BigDecimal( delegate.toString() );
    }
    
    /**
     * Compares this moneyType to another money type
     *
     * @param o : Another MoneyType
     * @return Returns -1 if this moneyType is less than o
     * 0 if this moneyType is equivalent to o or
     * 1 if this moneyType is greater than
     */
    public int compareTo( @NonNull MoneyType o ) {
        return delegate.compareTo( o.delegate );
    }
    
    @Override
    public int compareTo( @NonNull Object o ) {
        // A non-MoneyType argument fails the cast with a ClassCastException.
        return compareTo( ( MoneyType ) o );
    }
    
    public int compareToZeroMoney() {
        return compareTo( ZERO_MONEY );
    }
    
    public float confidence() {
        return confidence;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public BigDecimal divide( @NonNull MoneyType divisor, int scale, int roundingMode ) {
        return divide( divisor.delegate, scale, roundingMode );
    }
    
    /**
     * The scale and rounding come from the caller and are not forced to 2, which is why a
     * BigDecimal is returned.
     */
    public BigDecimal divide( @NonNull BigDecimal divisor, int scale, int roundingMode ) {
        return this.delegate.divide( divisor, scale, roundingMode );
    }
    
    @Override
    public boolean equals( final Object other ) {
        if ( !( other instanceof MoneyType ) ) return false;
        
        MoneyType moneyType = ( MoneyType ) other;
        // Compares by value, so confidence does not affect equality. A null argument fails the
        // instanceof test and returns false.
        return delegate.compareTo( moneyType.delegate ) == 0;
    }
    
    public boolean equalsZeroMoney() {
        return equals( ZERO_MONEY );
    }
    
    public boolean gt( final @NonNull MoneyType other ) {
        return compareTo( other ) > 0;
    }
    
    public boolean gtEq( final @NonNull MoneyType other ) {
        return compareTo( other ) >= 0;
    }
    
    public boolean gtEqZero() {
        return gtEq( ZERO_MONEY );
    }
    
    public boolean gtZero() {
        return gt( ZERO_MONEY );
    }
    
    @Override
    public int hashCode() {
        return delegate.hashCode();
    }
    
    public boolean lt( final @NonNull MoneyType other ) {
        return compareTo( other ) < 0;
    }
    
    public boolean ltEq( final @NonNull MoneyType other ) {
        return compareTo( other ) <= 0;
    }
    
    public boolean ltEqZero() {
        return ltEq( ZERO_MONEY );
    }
    
    public boolean ltZero() {
        return lt( ZERO_MONEY );
    }
    
    public MoneyType max( @NonNull MoneyType other ) {
        return new MoneyType( delegate.max( other.delegate ).toString() );
    }
    
    public MoneyType min( @NonNull MoneyType other ) {
        return new MoneyType( delegate.min( other.delegate ).toString() );
    }
    
    public BigDecimal multiply( @NonNull BigDecimal multiplicand ) {
        // Returns the exact product. For example, 1.99 × 1.5 = 2.985 has scale 3 and could not be
        // turned back into a MoneyType.
        return this.delegate.multiply( multiplicand );
    }
    
    public MoneyType negate() {
        // Computed as 0.00 minus this, so 5.25 becomes -5.25.
        return ZERO_MONEY.subtract( this );
    }
    
    public MoneyType add( final @NonNull MoneyType addTo ) {
        return new MoneyType( delegate.add( addTo.delegate ).toString() );
    }
    
    public MoneyType divide( @NonNull BigDecimal divisor, int roundingMode ) {
        // The result is rounded to two places. For example, 10.00 / 3 with half-up rounding gives
        // 3.33.
        return new MoneyType( delegate.divide( divisor, 2, roundingMode ).toString() );
    }
    
    public MoneyType multiply( @NonNull BigDecimal multiplicand, boolean doRoundUp ) {
        BigDecimal bigDecimal = delegate.multiply( multiplicand );
        
        // MoneyType saves items to BigDecimal as price with scale of 2
        int roundingMode = !doRoundUp ? BigDecimal.ROUND_FLOOR : BigDecimal.ROUND_CEILING;
        bigDecimal = bigDecimal.setScale( 2, roundingMode );
        
        return new MoneyType( bigDecimal.toString() );
    }
    
    public MoneyType subtract( @NonNull MoneyType other ) {
        return new MoneyType( delegate.subtract( other.delegate ).toString() );
    }
    
    public float value() {
        return delegate.floatValue();
    }
    
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // This order must match the Parcel constructor's reads.
        dest.writeFloat( confidence );
        dest.writeSerializable( delegate );
    }
}
