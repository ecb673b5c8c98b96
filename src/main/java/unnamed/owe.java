package unnamed;

import com.google.android.katniss.R;

/** String ids that the account switcher's views name through this holder. */
public final class owe {
    private owe() {}

    public static final int d = R.string.account_switcher_collapsed;
    public static final int b = R.string.account_switcher_expanded;
}
