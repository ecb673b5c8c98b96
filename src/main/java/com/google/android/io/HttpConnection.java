/*
 * Abstracts one HTTP exchange: set request properties and upload mode, connect, optionally stream
 * the request body in chunks, then read the response code, headers and body.
 */
package com.google.android.io;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public abstract interface HttpConnection
{
  public abstract void addRequestProperty(String key, String value);

  public abstract void connect()
    throws IOException;

  public abstract void disconnect();

  public abstract String getContentType();

  public abstract String getHeaderField(String name);

  public abstract InputStream getInputStream()
    throws IOException;

  public abstract int getResponseCode()
    throws IOException;

  public abstract URL getURL();

  public abstract void setChunkedUpload(int chunkSize);

  public abstract void setRequestProperty(String key, String value);

  public abstract void setUseCaches(boolean useCaches);

  /**
   * In JavaNetConnection, endUpload flushes and closes the body stream, while flush alone only
   * flushes it.
   */
  public abstract void uploadChunkedData(byte[] buffer, int offset, int count, boolean flush, boolean endUpload)
    throws IOException;
}
