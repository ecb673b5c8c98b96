/*
 * create() returns a new pair connection built from the server info as it is at that moment.
 * connect opens both requests under one random pair id, uploads the first request, connects the
 * downstream and then starts a thread that passes responses to the callback until the stream ends,
 * close() is called or a read fails. send frames each request with its varint length and uploads
 * it as one piece; the request marked end of data is followed by a check of the upstream status.
 * close() sets mClosed before disconnecting, so the reader thread's resulting failure is not
 * reported.
 */
package com.google.android.s3;

import com.google.android.io.HttpConnection;
import com.google.android.shared.speech.exception.NetworkRecognizeException;
import com.google.android.shared.util.IdGenerator;
import com.google.android.shared.util.IoUtils;
import com.google.android.shared.util.L;
import com.google.common.base.Supplier;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.speech.s3.S3;
import com.google.wireless.voicesearch.proto.GstaticConfiguration;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.URL;

/**
 * Connects to S3 in "pair" mode: two HTTP requests share a random pair id. The upstream request
 * ({@code <up url><pair id>}) is a chunked POST of varint-length-delimited S3Requests; the
 * downstream request ({@code <down url><pair id>}) returns varint-length-delimited S3Responses
 * until the server ends it.
 */
public class PairHttpConnectionFactory implements S3ConnectionFactory {
  private static final String TAG = "PairHttpConnection";
  /**
   * The chunk size for the upload; each send uploads the whole framed request in one call.
   */
  private static final int CHUNK_SIZE = 1024;

  private final Supplier<GstaticConfiguration.PairHttpServerInfo> mServerInfoSupplier;
  private final ConnectionFactory mConnectionFactory;

  public PairHttpConnectionFactory(
      Supplier<GstaticConfiguration.PairHttpServerInfo> serverInfoSupplier,
      ConnectionFactory connectionFactory) {
    mServerInfoSupplier = serverInfoSupplier;
    mConnectionFactory = connectionFactory;
  }

  @Override
  public S3Connection create(boolean acceptUpstreamResponse) {
    // The server info is read here, so a later configuration change affects only connections
    // created after it.
    return new PairHttpConnection(mServerInfoSupplier.get());
  }

  private class PairHttpConnection implements S3Connection {
    private final GstaticConfiguration.PairHttpServerInfo mServerInfo;
    private HttpConnection mUp;
    private HttpConnection mDown;
    private Thread mDownReader;
    /**
     * Volatile because close() sets it on the caller's thread while the reader thread reads it.
     */
    private volatile boolean mClosed;

    PairHttpConnection(GstaticConfiguration.PairHttpServerInfo serverInfo) {
      mServerInfo = serverInfo;
    }

    @Override
    public void connect(final NetworkRecognizerCallback callback, S3.S3Request firstRequest)
        throws NetworkRecognizeException {
      // The same id is appended to both URLs; it is what pairs the two requests.
      String pairId = IdGenerator.toString(IdGenerator.INSTANCE.getRandomId());
      try {
        mDown = mConnectionFactory.openHttpConnection(mServerInfo.down,
            new URL(mServerInfo.down.getUrl() + pairId));
        mDown.setUseCaches(false);
        mUp = mConnectionFactory.openHttpConnection(mServerInfo.up,
            new URL(mServerInfo.up.getUrl() + pairId));
        mUp.setUseCaches(false);
        mUp.setRequestProperty("Content-Type", "application/octet-stream");
        mUp.setChunkedUpload(CHUNK_SIZE);
        // The upstream is connected and the first request uploaded before the downstream connects,
        // so the downstream request goes out only after the first request has been sent.
        mUp.connect();
        send(firstRequest);
        mDown.connect();
      } catch (IOException e) {
        // Any I/O failure during setup becomes code 65537; a failure inside send is already a
        // NetworkRecognizeException and passes through with its own code.
        throw new NetworkRecognizeException(e, 65537);
      }
      // Responses are read on a dedicated thread named after the pair id, so the callback runs on
      // that thread and not on the caller's.
      mDownReader = new Thread(new Runnable() {
        @Override
        public void run() {
          readDownstream(callback);
        }
      }, "S3Downstream-" + pairId);
      mDownReader.start();
    }

    private void readDownstream(NetworkRecognizerCallback callback) {
      try {
        // Reading the response code waits for the downstream headers; any status other than 200 is
        // handled as a read failure.
        if (mDown.getResponseCode() != 200) {
          throw new IOException("Downstream HTTP status " + mDown.getResponseCode());
        }
        DataInputStream in = new DataInputStream(mDown.getInputStream());
        byte[] message;
        // A null from readDelimited means the stream ended cleanly; the loop then ends without
        // calling the callback.
        while (!mClosed && (message = readDelimited(in)) != null) {
          callback.onResult(MessageNano.mergeFrom(new S3.S3Response(), message));
        }
      } catch (IOException e) {
        // After close(), the disconnect makes reads fail; this check keeps that failure from
        // reaching the callback as a fatal error.
        if (!mClosed) {
          L.w(TAG, "Downstream failed: %s", e);
          callback.onFatalError(new NetworkRecognizeException(e, 65538));
        }
      }
    }

    @Override
    public void send(S3.S3Request request) throws NetworkRecognizeException {
      int size = request.getSerializedSize();
      // Frame layout is the varint length followed by the serialized request; a 300-byte request
      // takes a 2-byte prefix, making the buffer 302 bytes.
      byte[] buffer = new byte[CodedOutputByteBufferNano.computeRawVarint32Size(size) + size];
      try {
        CodedOutputByteBufferNano out = CodedOutputByteBufferNano.newInstance(buffer);
        out.writeRawVarint32(size);
        request.writeTo(out);
        boolean last = request.getEndOfData();
        mUp.uploadChunkedData(buffer, 0, buffer.length, true, last);
        // Only the final request waits for the upstream response code, so a rejected upload
        // surfaces when end of data is sent.
        if (last && mUp.getResponseCode() != 200) {
          throw new IOException("Upstream HTTP status " + mUp.getResponseCode());
        }
      } catch (IOException e) {
        throw new NetworkRecognizeException(e, 65539);
      }
    }

    @Override
    public void close() {
      // Set before the disconnects so that the reader, whose blocked read then fails, sees the
      // connection as closed.
      mClosed = true;
      if (mUp != null) {
        mUp.disconnect();
      }
      if (mDown != null) {
        mDown.disconnect();
      }
      if (mDownReader != null) {
        mDownReader.interrupt();
      }
    }
  }

  /** Reads one varint-length-prefixed message, or returns null at the end of the stream. */
  static byte[] readDelimited(DataInputStream in) throws IOException {
    // Reads a base-128 varint, low seven bits first, where a set high bit means another byte
    // follows; bytes 0xAC 0x02 give 44 | (2 << 7) = 300. End of stream before the first byte is a
    // clean end, but inside the length it is an error.
    int first = in.read();
    if (first < 0) {
      return null;
    }
    int size = first & 0x7f;
    for (int shift = 7; (first & 0x80) != 0; shift += 7) {
      first = in.read();
      if (first < 0) {
        throw new EOFException("Truncated length");
      }
      size |= (first & 0x7f) << shift;
    }
    byte[] message = new byte[size];
    // Throws EOFException if the stream ends before size bytes have arrived.
    in.readFully(message);
    return message;
  }
}
