package com.google.android.gms.car.input;

/**
 * Marker interface.
 */
public interface CarEditable {
}
