/*
 * Opens an HttpURLConnection for a URL and wraps it in a JavaNetConnection. It then applies the
 * read and connect timeouts from the server info, plus an optional User-Agent header.
 */
package com.google.android.s3;

import com.google.android.io.HttpConnection;
import com.google.android.io.JavaNetConnection;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Supplier;
import com.google.wireless.voicesearch.proto.GstaticConfiguration;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * This is the default implementation of the {@link ConnectionFactory}.
 * It applies server specific settings on the {@link HttpURLConnection}.
 *
 */
public class ConnectionFactoryImpl implements ConnectionFactory {
  private final Supplier<String> mUserAgentSupplier;

  @VisibleForTesting
  public ConnectionFactoryImpl() {
    // With no supplier, connections are opened without a User-Agent header being added.
    this(null);
  }

  public ConnectionFactoryImpl(Supplier<String> userAgentSupplier) {
    mUserAgentSupplier = userAgentSupplier;
  }

  @Override
  public HttpConnection openHttpConnection(GstaticConfiguration.HttpServerInfo serverInfo, URL url)
      throws IOException {
    // The cast throws ClassCastException for a URL whose connection is not an HttpURLConnection.
    JavaNetConnection connection =
      new JavaNetConnection((HttpURLConnection) url.openConnection());
    connection.setReadTimeout(serverInfo.getReadTimeoutMsec());
    connection.setConnectTimeout(serverInfo.getConnectionTimeoutMsec());
    if (mUserAgentSupplier != null) {
      // The supplier is queried per connection, so a changed value applies to the next open.
      connection.addRequestProperty("User-Agent", mUserAgentSupplier.get());
    }
    return connection;
  }

}
