/*
 * Offers a shared DEFAULT_INSTANCE and a list of accounts that starts empty and is never null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The accounts of the Assistant settings. */
public final class AccountList {
    public static final AccountList DEFAULT_INSTANCE = new AccountList();

    public final List<AccountInfo> items = new ArrayList<>();
}
