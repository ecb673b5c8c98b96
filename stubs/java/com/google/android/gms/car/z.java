package com.google.android.gms.car;

/** Stand-in for the car host's projection set-up, handed over with the car service. */
public class z {
}
