/*
 * Runs a NetworkRecognitionRunner against a fake connection that replays fixed responses as soon
 * as it connects, and records every callback as a string, in arrival order. The first test puts a
 * server error between two ordinary responses and checks that it ends the session with its code.
 * The second test gives no responses at all and checks that the timeout policy yields a warning
 * and then a fatal error. Each test blocks on a latch that the fatal callback releases, closes the
 * runner, and only then asserts on the recorded events.
 */
package com.google.android.s3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.s3.producers.Producers;
import com.google.android.shared.speech.exception.NetworkRecognizeException;
import com.google.android.shared.util.Clock;
import com.google.android.speech.network.producers.RequestProducerFactory;
import com.google.android.speech.network.producers.S3RequestProducers;
import com.google.speech.s3.S3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The error paths of a network recognition session: server errors and a silent server.
 */
@RunWith(RobolectricTestRunner.class)
public class S3SessionTest {
    /**
     * Copy-on-write because the runner's callbacks may add from another thread while the test
     * thread reads the list after the latch opens.
     */
    private final List<String> mEvents = new CopyOnWriteArrayList<>();
    /**
     * Released by the first fatal error. The five-second cap on await turns a session that never
     * fails into an assertion failure instead of a hang.
     */
    private final CountDownLatch mFatal = new CountDownLatch(1);
    /**
     * Written on the callback's thread before countDown; a successful await then guarantees the
     * test thread sees the value.
     */
    private NetworkRecognizeException mFatalError;

    private final NetworkRecognizerCallback mCallback = new NetworkRecognizerCallback() {
        @Override
        public void onResult(S3.S3Response response) {
            mEvents.add("result " + response.getStatus());
        }

        @Override
        public void onNonFatalError(NetworkRecognizeException cause) {
            mEvents.add("warning " + cause.getErrorCode());
        }

        @Override
        public void onFatalError(NetworkRecognizeException cause) {
            mEvents.add("fatal " + cause.getErrorCode());
            // Stored before the countdown, so a test woken by the latch always finds it set.
            mFatalError = cause;
            mFatal.countDown();
        }
    };

    /** A connection that answers the header with the given responses, or never. */
    private static S3ConnectionFactory server(final S3.S3Response... responses) {
        // The factory's argument is ignored. Every connection delivers all the given responses
        // synchronously inside connect, on the caller's thread, and with none given the server
        // stays silent; send and close do nothing.
        return acceptUpstream -> new S3Connection() {
            @Override
            public void connect(NetworkRecognizerCallback callback, S3.S3Request first) {
                for (S3.S3Response response : responses) {
                    callback.onResult(response);
                }
            }

            @Override
            public void send(S3.S3Request request) {
            }

            @Override
            public void close() {
            }
        };
    }

    /**
     * Both producers always report ready, and the second request is flagged end of data, so no
     * audio producer is involved in these tests.
     */
    private static RequestProducerFactory headerOnly() {
        return new RequestProducerFactory() {
            @Override
            public S3RequestProducers getRequestProducers() {
                Producers.SingleRequestProducer header = new Producers.SingleRequestProducer() {
                    @Override
                    protected S3.S3Request produceRequest() {
                        return new S3.S3Request();
                    }

                    @Override
                    public boolean isReady() {
                        return true;
                    }
                };
                return new S3RequestProducers(header, new Producers.SingleRequestProducer() {
                    @Override
                    protected S3.S3Request produceRequest() {
                        return new S3.S3Request().setEndOfData(true);
                    }

                    @Override
                    public boolean isReady() {
                        return true;
                    }
                });
            }

            @Override
            public void refresh() {
            }

            @Override
            public void close() {
            }
        };
    }

    @Test
    public void serverErrorStatusEndsTheRecognitionWithItsCode() throws Exception {
        // Connect replays status 0, then status 2 with error code 7, then status 1; the test
        // expects the first as a result and the second as the fatal error carrying code 7.
        NetworkRecognitionRunner runner = new NetworkRecognitionRunner(mCallback,
                server(new S3.S3Response().setStatus(0),
                        new S3.S3Response().setStatus(2).setErrorCode(7),
                        new S3.S3Response().setStatus(1)),
                headerOnly(), null, null, null, false);
        runner.start();
        assertTrue(mFatal.await(5, TimeUnit.SECONDS));
        runner.close();
        // Nothing reaches the caller after the error.
        assertEquals("[result 0, fatal 7]", mEvents.toString());
        assertTrue(mFatalError instanceof NetworkRecognizeException.ServerRecognizeException);
    }

    @Test
    public void silentServerGetsAWarningThenATimeout() throws Exception {
        // Real wall-clock time and uptime (nanoTime divided down to milliseconds), so the policy's
        // timeouts actually elapse while the test waits.
        Clock clock = new Clock() {
            @Override
            public long currentTimeMillis() {
                return System.currentTimeMillis();
            }

            @Override
            public long uptimeMillis() {
                return System.nanoTime() / 1000000;
            }
        };
        // The warning at 100 ms comes before the 200 ms read timeout, and both fall well inside
        // the five-second wait on the latch.
        TimeoutPolicy policy = new TimeoutPolicy() {
            @Override
            public int getConnectTimeoutMs() {
                return 200;
            }

            @Override
            public int getReadTimeoutMs() {
                return 200;
            }

            @Override
            public int getWarningMs() {
                return 100;
            }
        };
        // server() with no responses connects but never answers; the policy reaches the runner
        // through a lambda that returns it.
        NetworkRecognitionRunner runner = new NetworkRecognitionRunner(mCallback, server(),
                headerOnly(), null, () -> policy, clock, false);
        runner.start();
        assertTrue(mFatal.await(5, TimeUnit.SECONDS));
        runner.close();
        // Connected but silent: warning 65567, then fatal read timeout 65565.
        assertEquals("[warning 65567, fatal 65565]", mEvents.toString());
    }
}
