/*
 * Builds content URIs for account pictures served by the account image provider.
 */
package com.google.android.katniss.util;

import android.net.Uri;

/** URIs of the app's images. */
public final class UriUtils {
    private UriUtils() {}

    /**
     * The picture of a signed-in account, from the sign-in service's account image provider
     * (authority com.google.android.katniss.accountimage); changeNotifyUri, when given, is told of
     * a new picture.
     */
    public static Uri getAccountImageUri(String accountName, Uri changeNotifyUri) {
        Uri.Builder builder = new Uri.Builder().scheme("content")
                .authority("com.google.android.katniss.accountimage").appendPath(accountName);
        if (changeNotifyUri != null) {
            // The notify URI is carried as an encoded query parameter; without it, the URI has no
            // query.
            builder.appendQueryParameter("notify", changeNotifyUri.toString());
        }
        return builder.build();
    }
}
