package com.google.android.gms.car;

import android.view.Surface;

/** Stand-in for the car host's description of the screen area a car activity draws on. */
public class DrawingSpec {
    public final int width;
    public final int height;
    public final int dpi;
    public final Surface surface;

    public DrawingSpec(int width, int height, int dpi, Surface surface) {
        this.width = width;
        this.height = height;
        this.dpi = dpi;
        this.surface = surface;
    }
}
