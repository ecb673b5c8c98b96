/*
 * Shows one entity's detail view full screen, fading the main search bar out on attach and back in
 * on detach. setMainUi must be called before the fragment is attached, because onAttach uses it.
 * setData and setMode must be set before onCreateView, which passes all three to the view holder.
 */
package com.google.android.katniss.search.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.katniss.R;
import com.google.android.katniss.data.EntityRow;
import com.google.android.katniss.search.KatnissMainUI;
import com.google.android.katniss.search.presenter.EntityDetailViewHolder;

public class EntityFullScreenFragment extends Fragment {

  private KatnissMainUI mMainUi;
  private EntityRow mEntityRow;
  private EntityDetailViewHolder mViewholder;
  /**
   * Passed to the view holder unchanged; this class does not interpret it.
   */
  private int mMode;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
    View v = inflater.inflate(R.layout.entity_detail_view, container, false);
    mViewholder = new EntityDetailViewHolder(v);
    mViewholder.initFullScreen(mMainUi, mEntityRow, mMode);
    return v;
  }

  public void setMainUi(KatnissMainUI ui) {
    mMainUi = ui;
  }

  public void setData(EntityRow row) {
    mEntityRow = row;
  }

  public void setMode(int mode) {
    mMode = mode;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    mMainUi.fadeOutSearchBar(100);
  }

  @Override
  public void onDetach() {
    mMainUi.fadeInSearchBar(250);
    super.onDetach();
  }
}
