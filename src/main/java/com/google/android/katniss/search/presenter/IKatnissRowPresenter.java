package com.google.android.katniss.search.presenter;

import androidx.leanback.widget.Row;

/**
 * Interface for KatnissRowPresenter.
 */
public interface IKatnissRowPresenter {
    /**
     * Set RowSelectedListener.
     */
    public void setRowSelectedListener(RowSelectedListener listener);

    /**
     * Callback for when a row is selected.
     */
    public interface RowSelectedListener {
        /**
         * Called with true when the row gains selection and with false when it loses it.
         */
        public void onRowSelected(Row row, boolean selected);
    }
}
