/*
 * Binds an AccountLister to one context so callers can ask for accounts without passing it; the
 * lookup still runs in getAccounts(Context).
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;

/** The device's Google accounts, for one context. */
public class AccountProvider extends AccountLister {
    private final Context context;

    public AccountProvider(Context context) {
        this.context = context;
    }

    public Account[] getAccounts() {
        return getAccounts(context);
    }
}
