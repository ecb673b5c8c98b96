package com.google.android.katniss.search;

import android.app.Activity;

/** The keyboard search screen. */
public class KeyboardSearchActivity extends Activity {
}
