/*
 * Defines a callback that receives one untyped object when data changes.
 */
package com.google.android.katniss.data;

public interface OnDataChange {
    public void onChange(Object o);
}
