/*
 * Wraps one activity: each getRedirectTarget call makes a new RedirectTarget around it, and the
 * component factory comes from the activity itself.
 */
package unnamed;

/** The component of a settings activity: its redirect peer and its component factory. */
public final class SettingsActivityComponent implements RedirectComponent, ComponentEntryPoint {
    private final BaseSettingsActivity activity;

    public SettingsActivityComponent(BaseSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public RedirectTarget getRedirectTarget() {
        return new RedirectTarget(activity);
    }

    @Override
    public ComponentFactory getComponentFactory() {
        // The cast requires the activity to also be a PeerOwner; otherwise it throws
        // ClassCastException.
        return ((PeerOwner) activity).getComponentFactory();
    }
}
