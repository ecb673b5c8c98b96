/*
 * Defines a row that reports a numeric score, as KatnissListRow does.
 */
package com.google.android.katniss.data;

public interface RankableRow {

    public double getScore();
    
}
