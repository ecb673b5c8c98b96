/*
 * A keyboard search screen that differs from its parent only in the search source its constructor
 * sets, which search later hands to the controller.
 */
package com.google.android.katniss.search;

/**
 * The keyboard search screen for a query meant for the assistant server: the query goes to the
 * server alone (source 2), without the search in the device's apps.
 */
public class KeyboardAssistantSearchActivity extends KeyboardSearchActivity {
    public KeyboardAssistantSearchActivity() {
        mSearchSource = 2;
    }
}
