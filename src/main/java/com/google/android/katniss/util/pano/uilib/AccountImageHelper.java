/*
 * Builds a URI for the app's bundled default account picture.
 */
package com.google.android.katniss.util.pano.uilib;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.google.android.katniss.R;

/** Account pictures: the default one, for an account without its own. */
public final class AccountImageHelper {
    private AccountImageHelper() {}

    public static String getDefaultPictureUri(Context context) {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(context.getPackageName())
                .appendPath(Integer.toString(R.drawable.settings_account_default)).build().toString();
    }
}
