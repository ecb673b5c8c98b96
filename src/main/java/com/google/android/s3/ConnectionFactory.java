package com.google.android.s3;

import com.google.android.io.HttpConnection;
import com.google.wireless.voicesearch.proto.GstaticConfiguration;

import java.io.IOException;
import java.net.URL;

/**
 * A factory giving access to HttpURLConnectionS.
 */
public interface ConnectionFactory {
  /**
   * Opens a http connection to the given URL.
   *
   * @param serverInfo contains server specific communication options
   *     such as timeouts
   * @param url the URL to open a connection to
   * @return a {@link HttpConnection} object for the URL
   * @throws IOException if an I/O error occurs while creating the connection
   */
  HttpConnection openHttpConnection(GstaticConfiguration.HttpServerInfo serverInfo, URL url)
      throws IOException;
}
