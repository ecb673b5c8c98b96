/*
 * Fetches a push token on a background thread, stores it in the GcmTokenStore and marks it
 * registered in GcmSettings. It then notifies every listener on the main thread. Listeners are
 * kept in a copy-on-write list, so they can be added from any thread while a notification runs.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;
import com.google.android.katniss.TvSearchApp;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registers the device with the push service: it asks for a token for the app's sender, keeps it
 * and tells the listeners, whether or not a token came.
 */
public final class GcmRegistrationManager {
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    public final List<RegistrationListener> listeners = new CopyOnWriteArrayList<>();
    public final GcmTokenStore tokenStore;
    private final Context context;
    private final GcmSettings settings;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public GcmRegistrationManager(Context context, GcmSettings settings, GcmTokenStore tokenStore) {
        this.context = context;
        this.settings = settings;
        this.tokenStore = tokenStore;
    }

    public void addListener(RegistrationListener listener) {
        listeners.add(listener);
    }

    /** Requests the token on a worker thread, then tells the listeners on the main thread. */
    public void register() {
        // Each call starts a new thread, so two calls can fetch tokens at the same time, and the
        // store keeps whichever finishes last.
        new Thread(() -> {
            try {
                tokenStore.setToken(InstanceID.getInstance(context).getToken(SENDER_ID, "GCM"));
                // Reached only if getToken returned without throwing. The registered flag is set
                // after the token is stored.
                settings.setTokenRegistered(true);
            } catch (IOException e) {
                // On an IOException neither the token nor the flag changes, yet listeners are
                // still notified below. Being notified therefore does not mean a token exists.
                Log.w("GcmRegistrationManager", "No push token", e);
            }
            handler.post(() -> {
                for (RegistrationListener listener : listeners) {
                    listener.onRegistrationComplete();
                }
            });
        }).start();
    }

    /** The account that pushes for this device are meant for: the signed-in account. */
    public String getAccountName() {
        // Returns null when the app has no search account.
        android.accounts.Account account = ((TvSearchApp) context).getSearchAccount();
        return account == null ? null : account.name;
    }
}
