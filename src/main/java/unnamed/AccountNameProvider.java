/*
 * Reads the search account from TvSearchApp on every call, so the result follows account changes;
 * returns an empty string when none is set.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;

import com.google.android.katniss.TvSearchApp;

/** The name of the app's search account, empty without one. */
public final class AccountNameProvider {
    public AccountNameProvider(Context context) {
    }

    public String getAccountName() {
        Account account = TvSearchApp.instance.getSearchAccount();
        return account == null ? "" : account.name;
    }
}
