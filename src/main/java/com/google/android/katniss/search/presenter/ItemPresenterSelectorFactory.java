/*
 * Supplies one shared selector that maps each Item to a SearchItemDetailPresenter chosen by the
 * item's display format. Presenters are created lazily, one per format, and reused for every later
 * item of that format.
 */
package com.google.android.katniss.search.presenter;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.katniss.data.Item;

public class ItemPresenterSelectorFactory {
    /**
     * Created on the first call and returned by every later call.
     */
    private static PresenterSelector sSelector;
    public static PresenterSelector getItemPresenterSelector() {
        if (sSelector == null) {
            sSelector = new PresenterSelector() {
                // Cache keyed by display format: two items with format 3 share one presenter,
                // while format 4 gets its own.
                private SparseArray<Presenter> mPresenterArray = new SparseArray<>();
                @Override
                public Presenter getPresenter(Object item) {
                    Presenter presenter;
                    if (item instanceof Item) {
                        int itemType = ((Item) item).getDisplayFormat();
                        if (mPresenterArray.get(itemType) == null) {
                            mPresenterArray.append(itemType, new SearchItemDetailPresenter(itemType));
                        }
                        presenter = mPresenterArray.get(itemType);
                    } else {
                        // Non-Item objects get no presenter; the error is logged and null
                        // returned.
                        presenter = null;
                        Log.e("ItemPresenterSelectorFactory",
                                "Presenter only supports Item" + item);
                    }
                    return presenter;
                }
            };
        }
        return sSelector;
    }
}
