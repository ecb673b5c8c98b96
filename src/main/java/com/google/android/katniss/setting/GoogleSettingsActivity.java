/*
 * Builds a SettingsComponent from the application's component plus an activity module, injects
 * itself, refreshes the registry and then shows the root settings fragment in the content view.
 * Fragments hosted here reach the component through getComponent, which is why they can cast it to
 * SettingsComponent.
 */
package com.google.android.katniss.setting;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.katniss.TvSearchApp;

import unnamed.ActivityModule;
import unnamed.AppRegistry;
import unnamed.ComponentHolder;
import unnamed.SettingsComponent;
import unnamed.SettingsComponentBuilder;
import unnamed.SettingsRootFragment;

public class GoogleSettingsActivity extends Activity implements ComponentHolder {

    public AppRegistry dataStore;

    public SettingsComponent component;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsComponentBuilder builder = new SettingsComponentBuilder((byte) 0);
        // The application must be a TvSearchApp, or this cast throws ClassCastException.
        builder.setAppComponent(((TvSearchApp) getApplication()).getAppComponent());
        builder.setActivityModule(new ActivityModule(this));
        component = builder.build();
        component.injectGoogleSettingsActivity(this);
        dataStore.refresh();
        getFragmentManager()
                .beginTransaction()
                .replace(android.R.id.content, new SettingsRootFragment())
                .commit();
    }

    @Override
    public final Object getComponent() {
        return component;
    }
}
