/*
 * Shows an EntityRow as a single detail card and keeps the most recently created holder so later
 * data, action and transition updates can be pushed straight to it. The pending-transition flag is
 * passed to the holder at bind time and cleared by onTransitionFinish. Updates that arrive before
 * any holder exists are dropped.
 */
package com.google.android.katniss.search.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.katniss.R;
import com.google.android.katniss.data.EntityRow;
import com.google.android.katniss.search.KatnissMainUI;

/**
 * The presenter to show an entity detail result card row.
 */
public class EntityDetailPresenter extends KatnissCardRowPresenter {
    /**
     * Only the last created holder is kept; an earlier holder stops receiving updates.
     */
    private EntityDetailViewHolder mViewHolder;
    private KatnissMainUI mMainUi;
    /**
     * Read when a row is bound; once onTransitionFinish has run, later binds pass false.
     */
    private boolean mHasPendingTransition;

    public void setMainUi(KatnissMainUI mainUi) {
        mMainUi = mainUi;
    }

    public void setHasPendingTransition(boolean hasPendingTransition) {
        mHasPendingTransition = hasPendingTransition;
    }

    @Override
    protected ViewHolder createRowViewHolder(ViewGroup parent) {
        final LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.view_entity_detail_card, parent, false);
        mViewHolder = new EntityDetailViewHolder(view);
        return mViewHolder;
    }

    public void onDataUpdated(EntityRow entityDetailRow) {
        if (mViewHolder != null) {
            mViewHolder.onDataUpdated(entityDetailRow);
        }
    }

    public void onActionUpdated(EntityRow entityDetailRow) {
        if (mViewHolder != null) {
            mViewHolder.onActionUpdated(entityDetailRow);
        }
    }

    /**
     * Clears the flag before notifying so any rebind after this point sees no pending transition.
     */
    public void onTransitionFinish() {
        mHasPendingTransition = false;
        if (mViewHolder != null) {
            mViewHolder.onTransitionFinish();
        }
    }

    @Override
    protected void onBindRowViewHolder(ViewHolder viewHolder, Object item) {
        super.onBindRowViewHolder(viewHolder, item);
        // Items that are not EntityRow are bound by the base class only.
        if (item instanceof EntityRow) {
            final EntityDetailViewHolder eviewHolder = (EntityDetailViewHolder) viewHolder;
            eviewHolder.init(mMainUi, (EntityRow) item, mHasPendingTransition);
        }
    }
}
