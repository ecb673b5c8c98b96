/*
 * Hosts the search settings. onCreate builds a SettingsComponent from the application's app
 * component plus an activity module, injects this activity, runs the app initializer, and then
 * places the settings container fragment in the content view. The component stays in a field and
 * is returned by getComponent, so the hosted fragments can inject themselves from it.
 */
package com.google.android.katniss.setting;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.katniss.TvSearchApp;

import unnamed.ActivityModule;
import unnamed.AppInitializer;
import unnamed.ComponentHolder;
import unnamed.SearchSettingsContainerFragment;
import unnamed.SettingsComponent;
import unnamed.SettingsComponents;

/**
 * Activity hosting the search preferences.
 */
public class SearchSettingsActivity extends Activity implements ComponentHolder {
  public SettingsComponent component;
  public AppInitializer initializer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.component =
        SettingsComponents.builder()
            .appComponent(((TvSearchApp) getApplication()).appComponent)
            .activityModule(new ActivityModule(this))
            .build();
    // Injection is what sets initializer, so initialize must come after it.
    this.component.inject(this);
    initializer.initialize();
    getFragmentManager()
        .beginTransaction()
        .replace(android.R.id.content, new SearchSettingsContainerFragment())
        .commit();
  }

  @Override
  public final Object getComponent() {
    return this.component;
  }
}
