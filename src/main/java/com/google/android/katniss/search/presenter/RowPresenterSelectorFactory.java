/*
 * Builds a row presenter selector that maps row classes to their presenters, sending ErrorStateRow
 * to a fresh ErrorStatePresenter for each lookup. Presenters implementing IKatnissRowPresenter are
 * tracked at registration, so registerListener and unregisterListener can set or clear one row
 * selection listener on all of them at once.
 */
package com.google.android.katniss.search.presenter;

import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import com.google.android.katniss.data.ErrorStateRow;
import com.google.android.katniss.data.KatnissListRow;
import com.google.android.katniss.data.OnDeviceLoadingRow;
import com.google.android.katniss.data.SimpleAnswerDetailRow;
import com.google.android.katniss.data.SportDetailRow;
import com.google.android.katniss.data.WeatherDetailRow;

import java.util.ArrayList;

public class RowPresenterSelectorFactory {

    /**
     * Each call builds a new selector with new presenter instances; nothing is shared between
     * calls.
     */
    public static HybridClassPresenterSelector getRowPresenterSelector() {

        HybridClassPresenterSelector hybridPresenter = new HybridClassPresenterSelector();
        hybridPresenter.addClassPresenter(SimpleAnswerDetailRow.class,
                new SimpleAnswerDetailPresenter());
        hybridPresenter.addClassPresenter(WeatherDetailRow.class,
                new WeatherDetailPresenter());
        hybridPresenter.addClassPresenter(SportDetailRow.class,
                new SportDetailPresenter());
        // OnDeviceLoadingPresenter extends RowPresenter directly, so it is not tracked for the
        // selection listener.
        hybridPresenter.addClassPresenter(OnDeviceLoadingRow.class,
                new OnDeviceLoadingPresenter());
        hybridPresenter.addClassPresenter(KatnissListRow.class,
                new KatnissListRowPresenter());
        return hybridPresenter;
    }

    /**
     * Hybrid Class Presenter Selector.
     * Selects Presenter by the row class, but first checks if row is ErrorStateRow, in which
     * case a new ErrorStatePresenter is created for that row.
     */
    public static class HybridClassPresenterSelector extends PresenterSelector {

        private final ClassPresenterSelector mClassPresenter = new ClassPresenterSelector();
        /**
         * Presenters that receive the selection listener; filled only by addClassPresenter.
         */
        private final ArrayList<IKatnissRowPresenter> mPresenters =
                new ArrayList<IKatnissRowPresenter>();

        public void addClassPresenter(Class<?> cls, Presenter presenter) {
            mClassPresenter.addClassPresenter(cls, presenter);
            // Only IKatnissRowPresenter instances are tracked, and the same instance registered
            // for several classes is added once.
            if (presenter instanceof IKatnissRowPresenter
                    && !mPresenters.contains(presenter)) {
                mPresenters.add((IKatnissRowPresenter)presenter);
            }
        }

        @Override
        public Presenter getPresenter(Object item) {
            Presenter presenter = null;
            // check whether the current row is error state row, if so, return
            // the correct row representer based on its error code
            if (item instanceof ErrorStateRow) {
                // Looked up before the class map, and a new presenter is made each time, built
                // from that row's error code and flags; these presenters are never tracked, so
                // they get no selection listener.
                presenter = ErrorStatePresenter.getPresenter((ErrorStateRow) item);
            } else {
                presenter = mClassPresenter.getPresenter(item);
            }

            return presenter;
        }

        /**
         * Covers only presenters added so far; presenters added later need another call.
         */
        public void registerListener(IKatnissRowPresenter.RowSelectedListener listener) {
            for (IKatnissRowPresenter presenter : mPresenters) {
                presenter.setRowSelectedListener(listener);
            }
        }

        /**
         * Sets the listener to null on every tracked presenter, so selection changes are no longer
         * reported.
         */
        public void unregisterListener() {
            for (IKatnissRowPresenter presenter : mPresenters) {
                presenter.setRowSelectedListener(null);
            }
        }
    }

}
