package com.google.android.katniss.data;

/** Data holder associated with a single card row. */
public abstract class DataRow {
    /** Returns the number of view items in this row. */
    public abstract int getChildCount();
    /** Display name for this row. */
    public abstract String getDisplayName();
    /**
     * Defaults to false, so rows show no rating unless a subclass overrides this.
     */
    public boolean hasRating() {
        return false;
    }
    public abstract Item getItem(int position);
}
