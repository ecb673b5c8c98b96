/*
 * Wraps volley's HurlStack so that every connection it opens carries a User-Agent of the form
 * package/versionName. The constructor works this value out once from the package manager.
 */
package com.google.android.katniss.cloudbridge;

import android.content.Context;
import android.content.pm.PackageManager;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The HTTP stack of the tv-search queues: volley's HttpURLConnection stack, with the app's
 * package and version as the User-Agent.
 */
public class GoogleHttpClientStack extends HurlStack {
    private final String mUserAgent;

    public GoogleHttpClientStack(Context context) {
        String version = "0";
        try {
            version = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The package is always installed; "0" only guards the lookup.
        }
        // For example, package a.b at version 1.2 gives a.b/1.2. If the lookup fails, the version
        // part is 0, and a null versionName gives the text null.
        mUserAgent = context.getPackageName() + "/" + version;
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection connection = super.createConnection(url);
        connection.setRequestProperty("User-Agent", mUserAgent);
        return connection;
    }
}
