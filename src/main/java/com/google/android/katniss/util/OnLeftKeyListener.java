/*
 * Marks D-pad left and soft-left key events as handled when built with consume set to true, which
 * is the default, and leaves every other key unhandled; both down and up events are matched.
 */
package com.google.android.katniss.util;

import android.view.KeyEvent;
import android.view.View;

/**
 * An implementation of {@link View.OnKeyListener} which consumes key events on
 * left keys.
 */
public class OnLeftKeyListener implements View.OnKeyListener {

    private boolean mShouldConsumeEvent;

    public OnLeftKeyListener() {
        this(true);
    }

    public OnLeftKeyListener(boolean shouldConsume) {
        mShouldConsumeEvent = shouldConsume;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == KeyEvent.KEYCODE_SOFT_LEFT) {
            return mShouldConsumeEvent;
        }
        return false;
    }
}
