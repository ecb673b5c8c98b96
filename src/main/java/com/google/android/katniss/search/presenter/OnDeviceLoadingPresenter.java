/*
 * Presents an OnDeviceLoadingRow as a header-less card whose text comes from the row. The last
 * created holder is remembered so update can change the text without a rebind; before any holder
 * exists, update does nothing.
 */
package com.google.android.katniss.search.presenter;

import android.content.Context;
import androidx.leanback.widget.RowPresenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.katniss.R;
import com.google.android.katniss.data.OnDeviceLoadingRow;

public class OnDeviceLoadingPresenter extends RowPresenter {
    private static final class OnDeviceLoadingViewHolder extends ViewHolder {
        private TextView mDisplayTextView;

        public OnDeviceLoadingViewHolder(View view) {
            super(view);
            mDisplayTextView = (TextView) view.findViewById(R.id.on_device_loading_text);
        }

        public void update(OnDeviceLoadingRow row) {
            mDisplayTextView.setText(row.getDisplayText());
        }
    }

    /**
     * Only the most recently created holder is kept, so update reaches that one card only.
     */
    private OnDeviceLoadingViewHolder mViewHolder;

    public OnDeviceLoadingPresenter() {
        super();
        setSelectEffectEnabled(false);
        setHeaderPresenter(null);
    }

    @Override
    protected ViewHolder createRowViewHolder(ViewGroup parent) {
        final LayoutInflater layoutInflater =
                (LayoutInflater) parent.getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false; the row container adds the view itself.
        mViewHolder = new OnDeviceLoadingViewHolder(layoutInflater.inflate(
                R.layout.view_on_device_loading_card, parent, false));
        return mViewHolder;
    }

    @Override
    protected void onBindRowViewHolder(ViewHolder viewHolder, Object item) {
        super.onBindRowViewHolder(viewHolder, item);
        // Other item types leave the text as it was.
        if (item instanceof OnDeviceLoadingRow) {
            ((OnDeviceLoadingViewHolder) viewHolder).update((OnDeviceLoadingRow) item);
        }
    }

    public void update(OnDeviceLoadingRow row) {
        if (mViewHolder != null) {
            mViewHolder.update(row);
        }
    }
}
