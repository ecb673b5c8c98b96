/*
 * Lazily creates the settings activity's component on the first getEntryPoint call and returns
 * that same object on every later call.
 */
package unnamed;

/** Makes an activity's component once and hands it out as its entry point. */
public final class ComponentManager {
    private final BaseSettingsActivity activity;
    private Object component;

    public ComponentManager(BaseSettingsActivity activity) {
        this.activity = activity;
    }

    public Object getEntryPoint() {
        // The null check makes creation happen once; later calls reuse the stored component.
        if (component == null) {
            component = new SettingsActivityComponent(activity);
        }
        return component;
    }
}
