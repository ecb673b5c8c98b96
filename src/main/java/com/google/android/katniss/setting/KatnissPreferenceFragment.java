/*
 * Base for the settings fragments: after the activity is created, it casts the host activity to
 * ComponentHolder and its component to SettingsComponent, then injects the public fields below.
 * The host must implement ComponentHolder, and subclasses can use the fields only after calling
 * super.onActivityCreated.
 */
package com.google.android.katniss.setting;

import android.os.Bundle;

import unnamed.AccountLister;
import unnamed.AppInitializer;
import unnamed.BasePreferenceFragment;
import unnamed.ComponentHolder;
import unnamed.SearchInitializer;
import unnamed.SearchSettings;
import unnamed.SettingsComponent;
import unnamed.SpeechSettings;

/**
 * Preference fragment that injects its dependencies from the hosting activity's component.
 */
public abstract class KatnissPreferenceFragment extends BasePreferenceFragment {

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    ((SettingsComponent) ((ComponentHolder) getActivity()).getComponent()).inject(this);
  }

  public AppInitializer initializer;

  public SearchInitializer searchInitializer;

  public AccountLister accountLister;

  public SearchSettings settings;

  public SpeechSettings speechSettings;
}
