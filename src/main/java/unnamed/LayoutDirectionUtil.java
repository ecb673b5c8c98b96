/*
 * Returns true only when the current default locale is right to left; the locale is read again on
 * each call.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/** The layout direction of the default locale. */
public final class LayoutDirectionUtil {
    private LayoutDirectionUtil() {}

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
