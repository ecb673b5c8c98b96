/*
 * Presents list rows whose header dims when unselected, whose view is activated only while
 * selected, and which start collapsed. Selection changes are forwarded to the RowSelectedListener
 * set through setRowSelectedListener, but only for rows that carry a Row object.
 */
package com.google.android.katniss.search.presenter;

import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowHeaderPresenter;
import androidx.leanback.widget.RowPresenter;
import android.view.ViewGroup;

import com.google.android.katniss.R;

/**
 * ListRowPresenter whose header fades with the select level and which notifies a
 * RowSelectedListener on row selection.
 */
public class KatnissListRowPresenter extends ListRowPresenter
        implements IKatnissRowPresenter {
    /**
     * Alpha moves linearly from the unselect fraction f at select level 0 to 1 at level 1: with f
     * = 0.5, level 0 gives 0.5, level 0.5 gives 0.75, level 1 gives 1.
     */
    private static class KatnissRowHeaderPresenter extends RowHeaderPresenter {
            @Override
            protected void onSelectLevelChanged(ViewHolder vh) {
                float fraction = vh.view.getResources().getFraction(
                        R.fraction.lb_browse_header_unselect_alpha, 1, 1);
            vh.view.setAlpha((1 - fraction) * vh.getSelectLevel() + fraction);
        }
    }

    private RowSelectedListener mRowSelectedListener;

    public KatnissListRowPresenter() {
        super(1);
        setHeaderPresenter(new KatnissRowHeaderPresenter());
    }

    @Override
    protected void onRowViewSelected(RowPresenter.ViewHolder holder, boolean selected) {
        super.onRowViewSelected(holder, selected);
        // mark the row view activated only while it is selected
        holder.view.setActivated(selected);

        // Notify RowSelectedListener
        Row row = holder.getRow();
        // Rows without a Row object, or no listener set, produce no notification.
        if (mRowSelectedListener != null && row != null) {
            mRowSelectedListener.onRowSelected(row, selected);
        }
    }

    @Override
    protected void onRowViewAttachedToWindow(RowPresenter.ViewHolder vh) {
        // Resets the activated state because a reused view may still be marked from its earlier
        // row.
        super.onRowViewAttachedToWindow(vh);
        // the row view starts deactivated
        vh.view.setActivated(false);
    }

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        RowPresenter.ViewHolder vh = super.createRowViewHolder(parent);
        // Every new row holder starts collapsed.
        setRowViewExpanded(vh, false);
        return vh;
    }

    @Override
    public void setRowSelectedListener(RowSelectedListener listener) {
        mRowSelectedListener = listener;
    }
}
