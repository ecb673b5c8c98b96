/*
 * Holds one callback, set by setCallback, and reports that neither observer is in use: both
 * queries always return false.
 */
package unnamed;

/**
 * The device's own settings, which tell the voice search service of changes through a callback.
 * The settings of the AMATI device that the two observers follow are not in the tree.
 */
public final class SettingsBridge {
    private Runnable callback;

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    public boolean usesPrimaryObserver() {
        return false;
    }

    public boolean usesSecondaryObserver() {
        return false;
    }
}
