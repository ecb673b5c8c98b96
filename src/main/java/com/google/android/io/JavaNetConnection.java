/*
 * Adapts a java.net HttpURLConnection to HttpConnection, mostly by forwarding calls. Its own state
 * is the upload stream. If output is enabled, connect either writes mUploadData in one go or opens
 * the body stream and keeps it. uploadChunkedData writes to that stream until a call with
 * endUpload closes and clears it. The required order is setChunkedUpload, connect, every chunk
 * with the last marked endUpload, then getResponseCode.
 */
package com.google.android.io;

import com.google.android.shared.util.IoUtils;
import com.google.android.shared.util.L;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JavaNetConnection implements HttpConnection
{
  private final HttpURLConnection mUrlConnection;
  /**
   * When non-null at connect time with output on, sent as the whole body and the stream closed at
   * once instead of kept open for chunks.
   */
  private byte[] mUploadData;
  /**
   * Open body stream between connect and the endUpload chunk, null before and after;
   * getResponseCode and uploadChunkedData both check it.
   */
  private OutputStream mChunkedUploadOutputStream;

  public JavaNetConnection(HttpURLConnection urlConnection)
  {
    this.mUrlConnection = urlConnection;
  }

  public void setReadTimeout(int readTimeoutMsec)
  {
    this.mUrlConnection.setReadTimeout(readTimeoutMsec);
  }

  public void setConnectTimeout(int connectionTimeoutMsec)
  {
    this.mUrlConnection.setConnectTimeout(connectionTimeoutMsec);
  }

  public URL getURL()
  {
    return this.mUrlConnection.getURL();
  }

  public void disconnect()
  {
    L.d("JavaNetConnection", "disconnect()", new Object[0]);
    // Closes an unfinished chunked body stream before dropping the connection.
    IoUtils.closeQuietly(this.mChunkedUploadOutputStream);
    this.mUrlConnection.disconnect();
  }

  public void connect()
    throws IOException
  {
    L.d("JavaNetConnection", "connect()", new Object[0]);
    this.mUrlConnection.connect();
    // Output is enabled by setChunkedUpload or by the wrapped connection's own setup; without it
    // no body stream is opened.
    if (this.mUrlConnection.getDoOutput())
    {
      if (this.mUploadData != null)
      {
        L.d("JavaNetConnection", "calling getOutputStream(), write() and close()", new Object[0]);
        OutputStream outputStream = this.mUrlConnection.getOutputStream();
        try
        {
          outputStream.write(this.mUploadData);
        }
        finally
        {
          outputStream.close();
        }
      }
      else
      {
        L.d("JavaNetConnection", "calling getOutputStream()", new Object[0]);
        this.mChunkedUploadOutputStream = this.mUrlConnection.getOutputStream();
      }
    }
  }

  public void addRequestProperty(String key, String value)
  {
    this.mUrlConnection.addRequestProperty(key, value);
  }

  public InputStream getInputStream()
    throws IOException
  {
    return this.mUrlConnection.getInputStream();
  }

  public int getResponseCode()
    throws IOException
  {
    L.d("JavaNetConnection", "getResponseCode()", new Object[0]);
    // Throws IllegalStateException until uploadChunkedData has run with endUpload, so the body is
    // complete before the response is read.
    Preconditions.checkState(this.mChunkedUploadOutputStream == null, "Chunked upload not finished.");
    return this.mUrlConnection.getResponseCode();
  }

  public void uploadChunkedData(byte[] buffer, int offset, int count, boolean flush, boolean endUpload)
    throws IOException
  {
    L.d("JavaNetConnection", "uploadChunkedData(%d bytes, %b, %b).", new Object[] { Integer.valueOf(count), Boolean.valueOf(flush), Boolean.valueOf(endUpload) });
    Preconditions.checkState(this.mUrlConnection.getDoOutput());
    // Fails if connect has not opened the stream yet or the upload was already ended.
    Preconditions.checkState(this.mChunkedUploadOutputStream != null);
    this.mChunkedUploadOutputStream.write(buffer, offset, count);
    if ((flush) || (endUpload))
      this.mChunkedUploadOutputStream.flush();
    if (endUpload)
    {
      this.mChunkedUploadOutputStream.close();
      // Clearing marks the upload done: getResponseCode is unlocked and further uploads fail the
      // check above.
      this.mChunkedUploadOutputStream = null;
    }
  }

  public String getHeaderField(String name)
  {
    return this.mUrlConnection.getHeaderField(name);
  }

  public void setRequestProperty(String key, String value)
  {
    this.mUrlConnection.setRequestProperty(key, value);
  }

  public void setUseCaches(boolean useCaches)
  {
    L.d("JavaNetConnection", "setUseCaches(%b)", new Object[] { Boolean.valueOf(useCaches) });
    this.mUrlConnection.setUseCaches(useCaches);
  }

  public String getContentType()
  {
    return this.mUrlConnection.getContentType();
  }

  public void setChunkedUpload(int chunkSize)
  {
    L.d("JavaNetConnection", "setChunkedUpload(%d)", new Object[] { Integer.valueOf(chunkSize) });
    // Chunked mode needs output enabled so connect opens the body stream; chunkSize goes straight
    // to setChunkedStreamingMode.
    this.mUrlConnection.setDoOutput(true);
    this.mUrlConnection.setChunkedStreamingMode(chunkSize);
  }

  public String toString()
  {
    return String.format("JavaNetConnection(%s)", new Object[] { this.mUrlConnection });
  }
}
