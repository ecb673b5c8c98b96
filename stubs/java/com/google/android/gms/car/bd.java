package com.google.android.gms.car;

/** Stand-in for the car library's projection helper, told when the host asks (gb) and at the end. */
public interface bd {
    void gV();

    void destroy();
}
