/*
 * Returns whatever SettingsUtils.getAccounts finds for the given context and adds nothing of its
 * own.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;

/** Lists the device's Google accounts. */
public class AccountLister {
    public Account[] getAccounts(Context context) {
        return SettingsUtils.getAccounts(context);
    }
}
