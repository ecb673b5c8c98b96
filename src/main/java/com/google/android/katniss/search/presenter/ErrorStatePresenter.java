package com.google.android.katniss.search.presenter;

import android.content.Context;
import android.content.res.Resources;
import androidx.leanback.widget.RowPresenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.katniss.R;
import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.data.ErrorStateRow;

/**
 * Adapter to show the represented view for an Error State Row.
 */
public class ErrorStatePresenter extends KatnissCardRowPresenter {
    /**
     * Copied from the row at construction. They decide the layout inflated in createRowViewHolder,
     * which is why each error row gets its own presenter.
     */
    private int mErrorCode;
    private boolean mShowOnDevice;
    private int mSearchType;

    /**
     * Always returns a new instance; presenters are never cached or shared between error rows.
     */
    public static ErrorStatePresenter getPresenter(ErrorStateRow errorStateRow) {
        return new ErrorStatePresenter(errorStateRow);
    }

    /**
     * Private constructor, instances of this class should only be obtained through
     * {@link #getPresenter} method.
     * @param errorStateRow the error state row used for the presenter.
     */
    private ErrorStatePresenter(ErrorStateRow errorStateRow) {
        super();
        mErrorCode = errorStateRow.getErrorCode();
        mShowOnDevice = errorStateRow.isShowOnDevice();
        mSearchType = errorStateRow.getSearchType();
    }

    /**
     * Bind data to view holder. Sets the error text and, for error code 3, adjusts the
     * bottom margin of the TextView depending on the search type.
     * @param viewHolder The viewholder created at #createRowViewHolder.
     * @param item Item that will be bound to the viewholder.
     */
    @Override
    protected void onBindRowViewHolder(ViewHolder viewHolder, Object item) {
        Resources res = TvSearchApp.getAppContext().getResources();
        super.onBindRowViewHolder(viewHolder, item);
        if (item instanceof ErrorStateRow) {
            ErrorStateRow errorRow = (ErrorStateRow) item;
            TextView errorTextView = ((ErrorStateViewHolder) viewHolder).mErrorTextView;
            errorTextView.setText(errorRow.getErrorText());

            // The bottom margin is adjusted only for error code 3; other codes keep the margin
            // from their layout. The value is in pixels because getDimensionPixelSize is used.
            // Search type 2 uses the "with show device" dimension.
            if (mErrorCode == 3) {
                int paddingInDp;
                if (mSearchType == 2) {
                    paddingInDp = res.getDimensionPixelSize(
                            R.dimen.error_state_padding_with_show_device);
                } else {
                    paddingInDp = res.getDimensionPixelSize(
                            R.dimen.error_state_padding_without_show_device);
                }
                // The text view in the inflated layout must have RelativeLayout parameters, or
                // this cast throws.
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) errorTextView.getLayoutParams();
                params.bottomMargin = paddingInDp;
            }
        }
    }

    /**
     * Create view holder for the error row. Different layouts will be chosen based on different
     * error codes and whether show on device error is present with this error. We also retain the
     * image view if we are creating the view for error code 1 or 2.
     * @param parent parent view group.
     */
    @Override
    protected ViewHolder createRowViewHolder(ViewGroup parent) {
        final LayoutInflater layoutInflater =
                (LayoutInflater) parent.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        int layoutResId;

        // For image based error states.
        if (mErrorCode == 2 || mErrorCode == 1) {
            if (mShowOnDevice) {
                layoutResId = R.layout.view_error_state_card_main_show_device;
            } else {
                layoutResId = R.layout.view_error_state_card_main;
            }
        } else { // For simple text based error states.
            layoutResId = R.layout.view_error_state_card;
        }

        View errorStateView = layoutInflater.inflate(layoutResId, parent, false);

        return new ErrorStateViewHolder(errorStateView, mErrorCode);
    }

    private static class ErrorStateViewHolder extends RowPresenter.ViewHolder {
        public ImageView mErrorImageView;
        public TextView mErrorTextView;

        public ErrorStateViewHolder(View view, int errorCode) {
            super(view);
            mErrorTextView = (TextView) view.findViewById(R.id.error_state_text);
            // retain the image view if this is an image based error state.
            if (errorCode == 2 || errorCode == 1) {
                mErrorImageView = (ImageView) view.findViewById(R.id.error_state_image);
            }
        }
    }
}
