package com.google.android.katniss.data;

import android.content.Context;
import androidx.leanback.widget.Row;

/**
 * The row that shows the loading status in on-device search. It's shown when any of the providers 
 * is not done yet.
 * When this row gets data sources ready, it displays the progress (number of ready data sources and
 * number of total data sources). When all data sources are not ready, it shows indeterminate message.
 *
 */
public class OnDeviceLoadingRow extends Row implements RankableRow{

    /*
     * Display text.
     */
    private String mDisplayText;

    private String mNumDisplayText;
    private String mIndeterminateText;

    /**
     * Number of responded providers
     */
    private int mNumLoadedProviders;
    /**
     * Number of total providers
     */
    private int mNumTotalProviders;

    /**
     * The lock used to guard checks and updates to {@link #mNumLoadedProviders}, 
     * {@link #mNumTotalProviders}, and {@link #shouldDisplay()}.
     */
    private Object mCounterLock = new Object();

    /**
     * numTotalProviders is the number of responses expected before the row hides.
     */
    public OnDeviceLoadingRow(Context context, int numTotalProviders) {
        mNumDisplayText =
                context.getResources().getString(2131361850);
        mIndeterminateText =
                context.getResources().getString(2131361851);
        // The display text must be set before getDisplayText formats it.
        useDefaultDisplayText();

        // The count starts at 1, not 0. With 3 providers the row shows 1, 2 and 3. It hides once
        // the third increase brings the count to 4, above the total.
        mNumLoadedProviders = 1;
        mNumTotalProviders = numTotalProviders;
    }

    /**
     * Increase the loaded provider count.
     *
     * @param count the number to increment the provider count by (typically 1)
     */
    public void increaseCount(int count) {
        // count is added as given, with no clamp. Any increase past the total hides the row.
        synchronized(mCounterLock) {
            mNumLoadedProviders += count;
        }
    }

    /**
     * Specifies that the default display text (X out of Y) should be used.
     */
    public void useDefaultDisplayText() {
        mDisplayText = mNumDisplayText;
    }

    /**
     * Specifies that the indeterminate message should be used in the display text.
     */
    public void useIndeterminateMessage() {
        // String.format ignores unused arguments, so this text need not contain the two count
        // placeholders.
        mDisplayText = mIndeterminateText;
    }

    /**
     * Returns true if responded provider count is less than or equal to total provider count,
     * indicating that the row is still loading.
     *
     * @return if the row should still be displayed
     */
    public boolean shouldDisplay() {
        synchronized(mCounterLock) {
            return mNumLoadedProviders <= mNumTotalProviders;
        }
    }

    public String getDisplayText() {
        synchronized(mCounterLock) {
            // The counts are read under the lock, so loaded and total come from one consistent
            // state.
            return String.format(mDisplayText, mNumLoadedProviders, mNumTotalProviders);
        }
    }

    /**
     * Get the score of the row. Row with higher score will be put in the front.
     * -1.0 means it will display after all other rows with real scores.
     */
    @Override
    public double getScore() {
        // Constant score. It sorts below real scores but above the offline card's -2.
        return -1.0;
    }
}
