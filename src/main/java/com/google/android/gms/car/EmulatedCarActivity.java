/*
 * Runs a CarActivity inside an ordinary Android Activity, building it from the class the subclass
 * returns and forwarding each lifecycle callback as the matching perform call. The anonymous
 * service routes the car activity's finish and setContentView back to this Activity. onPause and
 * onSaveInstanceState share saveState, and onResume restarts the car activity, reapplies the saved
 * snapshot and re-arms saving.
 */
package com.google.android.gms.car;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * An {@link Activity} that hosts a {@code CarActivity} and forwards the regular
 * Android {@code Activity} lifecycle to it.
 */
public abstract class EmulatedCarActivity extends Activity {
    private CarActivity carActivity;

    private Bundle savedState;

    /**
     * Set by the first saveState and cleared at the end of onResume, so onPause followed by
     * onSaveInstanceState pauses, snapshots and stops the car activity only once.
     */
    private boolean saving;

    private final CarActivityService service = new CarActivityService() {
        @Override
        public void finish() {
            EmulatedCarActivity.this.finish();
        }

        @Override
        protected Class<? extends CarActivity> getCarActivity() {
            // getCarActivity is protected, so we need to directly delegate to
            // the outer instance.
            return EmulatedCarActivity.this.getCarActivity();
        }

        @Override
        public void setContentView(View view) {
            EmulatedCarActivity.this.setContentView(view);
        }

        @Override
        public void setIgnoreConfigChanges(int configChanges) {
            // Just do nothing.
        }
    };

    protected abstract Class<? extends CarActivity> getCarActivity();

    /**
     * newInstance needs an accessible no-argument constructor; any failure, including a class that
     * is not a CarActivity, becomes a RuntimeException naming the class.
     */
    private static CarActivity instantiateCarActivity(ClassLoader classLoader, String className) {
        try {
            return (CarActivity) classLoader.loadClass(className).newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Exception while instantiating class " + className);
        }
    }

    private void saveState() {
        if (saving) {
            return;
        } else {
            saving = true;
            carActivity.performPause();
        }

        savedState = new Bundle();
        carActivity.onSaveInstanceState(savedState);
        carActivity.performStop();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Same key that onSaveInstanceState writes; on a fresh start savedState stays null.
            savedState = savedInstanceState.getBundle("savedInstanceState");
        }

        // Instantiate the car activity.
        carActivity = instantiateCarActivity(getClassLoader(), getCarActivity().getName());
        // Attach must come before performCreate so the car activity already has its service,
        // inflater and window while it is created.
        carActivity.attach(this, service, getLayoutInflater(), getWindow());
        carActivity.performCreate(savedState);
    }

    @Override
    protected void onDestroy() {
        carActivity.performDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        saveState();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        carActivity.performStart();
        // savedState is never cleared, so the last snapshot is reapplied on every resume until a
        // new save replaces it.
        if (savedState != null) {
            carActivity.onRestoreInstanceState(savedState);
        }
        carActivity.performResume();
        saving = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        saveState();
        outState.putBundle("savedInstanceState", savedState);
    }
}
