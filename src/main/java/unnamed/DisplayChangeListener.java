/*
 * Keeps the provider it was built with. Every display callback returns at once, so the ids of
 * added, removed and changed displays are simply dropped.
 */
package unnamed;

import android.hardware.display.DisplayManager;

import com.google.android.apps.gsa.binaries.tv.core.SearchProcessInitContentProvider;

/** The process-init provider's display listener; nothing in the app acts on display changes. */
public final class DisplayChangeListener implements DisplayManager.DisplayListener {
    private final SearchProcessInitContentProvider provider;

    public DisplayChangeListener(SearchProcessInitContentProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onDisplayAdded(int displayId) {}

    @Override
    public void onDisplayRemoved(int displayId) {}

    @Override
    public void onDisplayChanged(int displayId) {}
}
