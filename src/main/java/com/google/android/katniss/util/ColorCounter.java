/*
 * Pairs a color with a count and orders instances by count alone, ignoring color.
 */
package com.google.android.katniss.util;

public class ColorCounter implements Comparable<ColorCounter>{
    private int mColor;
    private long mCount;

    public ColorCounter(int color, int count) {
        mColor = color;
        mCount = count;
    }

    public int getColor(){
        return mColor;
    }

    @Override
    public int compareTo(ColorCounter other) {
        // Ascending order: lower counts compare as smaller.
        return mCount > other.mCount ? 1 : (mCount < other.mCount ? -1 : 0);
    }

    @Override
    public String toString(){
        return mColor + ":" + mCount;
    }

}
