package com.google.android.katniss.search.presenter;

import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

/**
 * A base class which other presenters implements to provide RowPresenter specific
 * functionalities.
 */
public abstract class KatnissCardRowPresenter extends RowPresenter
        implements IKatnissRowPresenter {

    private RowSelectedListener mRowSelectedListener;

    public KatnissCardRowPresenter() {
        super();
        // Turns off the dimming select effect, because these cards show no selection shading.
        this.setSelectEffectEnabled(false);

        // Remove header row, as none of Katniss Card has a header.
        this.setHeaderPresenter(null);
    }

    @Override
    protected void onRowViewSelected(ViewHolder holder, boolean selected) {
        // The listener is notified after the base handling. Holders with no bound row are skipped.
        super.onRowViewSelected(holder, selected);
        // Notify RowSelectedListener
        Row row = holder.getRow();
        if (mRowSelectedListener != null && row != null) {
            mRowSelectedListener.onRowSelected(row, selected);
        }
    }

    @Override
    public void setRowSelectedListener(RowSelectedListener listener) {
        mRowSelectedListener = listener;
    }
}
