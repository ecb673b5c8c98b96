package com.google.android.gms.car;

import android.app.Presentation;
import android.content.Context;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;

/** Stand-in for the car library's presentation that shows a car activity on the projected display. */
public class be extends Presentation {
    public be(Context outerContext, Display display) {
        super(outerContext, display);
    }

    /** Hands a key from the car to the views shown. */
    public boolean b(KeyEvent keyEvent) {
        return getWindow().superDispatchKeyEvent(keyEvent);
    }

    /** Hands a touch from the car's screen to the views shown. */
    public boolean d(MotionEvent motionEvent) {
        return getWindow().superDispatchTouchEvent(motionEvent);
    }

    public void onInputFocusChange(boolean hasFocus) {
        getWindow().getDecorView().dispatchWindowFocusChanged(hasFocus);
    }

    /** Takes the presentation off the display. */
    public void stop() {
        dismiss();
    }
}
