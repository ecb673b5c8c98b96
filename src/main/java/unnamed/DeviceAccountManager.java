/*
 * Finds the search account on the main thread and caches its name and account id for the getters.
 * start only posts the lookup, so both getters return null until that task has run, and they are
 * null again after a run that finds no account.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.katniss.TvSearchApp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Finds the device's Google account (the one chosen in the settings, else the first of type
 * com.google) and its account id (the account's "accountId" user data), and tells the listeners.
 */
public final class DeviceAccountManager {
    /**
     * Copy-on-write, so a listener can be removed while the listeners are being told, as
     * EnableSettingsTimeout does with the job, and the loop still finishes over the list as it
     * was.
     */
    public final List<AccountChangeListener> listeners = new CopyOnWriteArrayList<>();
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String accountName;
    private String accountId;

    public DeviceAccountManager(Context context) {
        this.context = context;
    }

    public void addListener(AccountChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Looks the account up on the main thread's next turn, then tells the listeners if there is
     * one; with none they are not told.
     */
    public void start() {
        handler.post(() -> {
            // The context must be the TvSearchApp application object, or this cast throws inside
            // the posted task.
            Account account = ((TvSearchApp) context).getSearchAccount();
            accountName = account == null ? null : account.name;
            accountId = account == null ? null : AccountManager.get(context).getUserData(account, "accountId");
            if (account == null) {
                return;
            }
            for (AccountChangeListener listener : listeners) {
                listener.onAccountChanged();
            }
        });
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountId() {
        return accountId;
    }
}
