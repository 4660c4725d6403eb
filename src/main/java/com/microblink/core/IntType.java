/*
 * Wraps an int with a confidence score, which defaults to -1 when none is given, and makes the
 * pair Parcelable. Equality and hashing use both the confidence and the value. The Parcel format
 * is the float first, then the int.
 */
package com.microblink.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntType implements Parcelable {
    
    /**
     * Reads in the same order that writeToParcel writes.
     */
    protected IntType( Parcel in ) {
        confidence = in.readFloat();
        value = in.readInt();
    }
    
    public static final Creator<IntType> CREATOR = new Creator<IntType>() {
        @Override
        public IntType createFromParcel( Parcel in ) {
            return new IntType( in );
        }
        
        @Override
        public IntType[] newArray( int size ) {
            return new IntType[ size ];
        }
    };
    
    private float confidence = -1f;
    private int value;
    
    public IntType( int value ) {
        this.value = value;
    }
    
    public IntType( int value, float confidence ) {
        this.value = value;
        this.confidence = confidence;
    }
    
    public float confidence() {
        return confidence;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public boolean equals( Object o ) {
        if ( this == o ) {
            return true;
        }
        if ( o == null || getClass() != o.getClass() ) {
            return false;
        }
        
        IntType intType = ( IntType ) o;
        
        // Float.compare treats NaN as equal to NaN but 0.0f and -0.0f as different.
        if ( Float.compare( intType.confidence, confidence ) != 0 ) {
            return false;
        }
        return value == intType.value;
    }
    
    @Override
    public int hashCode() {
        // Both 0.0f and -0.0f pass the != test as zero and hash to 0. That stays consistent with
        // equals, because Float.compare tells them apart.
        int result = ( confidence != +0.0f ? Float.floatToIntBits( confidence ) : 0 );
        result = 31 * result + value;
        return result;
    }
    
    @Override
    public String toString() {
        return "IntType{" + "confidence=" + confidence + ", value=" + value + '}';
    }
    
    public int value() {
        return value;
    }
    
    public String valueToString() {
        return Integer.toString( value );
    }
    
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // The float must come before the int to match the Parcel constructor.
        dest.writeFloat( confidence );
        dest.writeInt( value );
    }
}
