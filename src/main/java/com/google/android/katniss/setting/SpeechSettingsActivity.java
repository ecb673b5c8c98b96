/*
 * Hosts the speech settings. onCreate builds a SettingsComponent from the application's app
 * component and an activity module, keeps it for getComponent, and shows the speech settings
 * container fragment. Unlike the search settings activity, it injects nothing into itself and runs
 * no initializer.
 */
package com.google.android.katniss.setting;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.katniss.TvSearchApp;

import unnamed.ActivityModule;
import unnamed.ComponentHolder;
import unnamed.SettingsComponent;
import unnamed.SettingsComponents;
import unnamed.SpeechSettingsContainerFragment;

/**
 * Activity hosting the speech preferences.
 */
public class SpeechSettingsActivity extends Activity implements ComponentHolder {
  public SettingsComponent component;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The component is assigned before the fragment is added, because the fragments read it
    // through getComponent when they inject themselves.
    this.component =
        SettingsComponents.builder()
            .appComponent(((TvSearchApp) getApplication()).appComponent)
            .activityModule(new ActivityModule(this))
            .build();
    getFragmentManager()
        .beginTransaction()
        .replace(android.R.id.content, new SpeechSettingsContainerFragment())
        .commit();
  }

  @Override
  public final Object getComponent() {
    return this.component;
  }
}
