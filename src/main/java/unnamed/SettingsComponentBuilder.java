/*
 * Collects the app component and the activity module through chained setters, each with a short
 * alias that calls it. build uses only the module's activity.
 */
package unnamed;

/** Builds a SettingsComponent from the app's component and the hosting activity. */
public final class SettingsComponentBuilder {
    private Object appComponent;
    private ActivityModule activityModule;

    /**
     * The byte argument is ignored; SettingsComponents passes 0.
     */
    public SettingsComponentBuilder(byte unused) {
    }

    public SettingsComponentBuilder setAppComponent(Object appComponent) {
        this.appComponent = appComponent;
        return this;
    }

    public SettingsComponentBuilder appComponent(Object appComponent) {
        return setAppComponent(appComponent);
    }

    public SettingsComponentBuilder setActivityModule(ActivityModule activityModule) {
        this.activityModule = activityModule;
        return this;
    }

    public SettingsComponentBuilder activityModule(ActivityModule activityModule) {
        return setActivityModule(activityModule);
    }

    public SettingsComponent build() {
        // The activity module must be set first; otherwise activityModule is null and build throws
        // NullPointerException.
        return new SettingsComponent(activityModule.activity);
    }
}
