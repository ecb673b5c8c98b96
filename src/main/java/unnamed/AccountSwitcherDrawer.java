/*
 * A FrameLayout with only a one-argument constructor, so it is built from code rather than
 * inflated from XML attributes.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/** The drawer that lists the accounts to switch between. */
public class AccountSwitcherDrawer extends FrameLayout {
    public AccountSwitcherDrawer(Context context) {
        super(context);
    }
}
