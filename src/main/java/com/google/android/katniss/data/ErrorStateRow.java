/*
 * Immutable leanback Row carrying an error code, a show-on-device flag, a search type and error
 * text, each set once in the constructor and handed back unchanged by its getter.
 */
package com.google.android.katniss.data;

import androidx.leanback.widget.Row;

public class ErrorStateRow extends Row {
    private final int mErrorCode;
    private final boolean mShowOnDevice;
    private final int mSearchType;
    private final String mErrorText;

    public ErrorStateRow(int errorCode, boolean showOnDevice, int searchType, String errorText) {
        mErrorCode = errorCode;
        mShowOnDevice = showOnDevice;
        mSearchType = searchType;
        mErrorText = errorText;
    }

    public String getErrorText() {
        return mErrorText;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public boolean isShowOnDevice() {
        return mShowOnDevice;
    }

    public int getSearchType() {
        return mSearchType;
    }
}
