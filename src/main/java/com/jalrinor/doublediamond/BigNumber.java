/*
 * Holds a whole number of any size in a BigInteger that each arithmetic call replaces with its
 * result, so one object changes value over time. Comparison, equality and hashing all follow the
 * current numeric value.
 */
package com.jalrinor.doublediamond;

import java.math.BigInteger;

/**
 * A whole number of any size. add, subtract, multiply and divide change this number in place;
 * copy() first to keep the original.
 */
public class BigNumber implements Comparable<BigNumber> {

    public static final BigNumber ZERO = new BigNumber();

    private BigInteger mValue;

    public BigNumber() {
        mValue = BigInteger.ZERO;
    }

    public BigNumber(long value) {
        mValue = BigInteger.valueOf(value);
    }

    public BigNumber(String value) {
        mValue = new BigInteger(value);
    }

    public void add(BigNumber other) {
        mValue = mValue.add(other.mValue);
    }

    public void subtract(BigNumber other) {
        mValue = mValue.subtract(other.mValue);
    }

    public void multiply(BigNumber other) {
        mValue = mValue.multiply(other.mValue);
    }

    /**
     * Integer division, rounding toward zero.
     */
    public void divide(BigNumber other) {
        // A zero divisor makes BigInteger throw ArithmeticException, and the value is left as it
        // was.
        mValue = mValue.divide(other.mValue);
    }

    public BigNumber copy() {
        // The copy is rebuilt from the decimal text, so later in-place arithmetic on either object
        // leaves the other unchanged.
        return new BigNumber(toString());
    }

    public int toInt() {
        // Only the low 32 bits are kept, so values outside the int range wrap: 4294967301 (2^32 +
        // 5) gives 5.
        return mValue.intValue();
    }

    @Override
    public int compareTo(BigNumber other) {
        return mValue.compareTo(other.mValue);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BigNumber && mValue.equals(((BigNumber) other).mValue);
    }

    @Override
    public int hashCode() {
        return mValue.hashCode();
    }

    @Override
    public String toString() {
        return mValue.toString();
    }
}
