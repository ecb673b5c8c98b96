/*
 * Runs one streaming recognition exchange on a network executor. start submits the session; run
 * gets request producers, opens a connection, sends the first request through connect, then
 * streams the remaining requests with send until the producer returns null. A NetworkEventListener
 * is told when connecting starts and finishes. Each response passes through a wrapper that reports
 * data receipt before reaching the caller's callback. close cancels the running task, notifies the
 * listener, queues the connection close on the same executor and shuts it down, so start must run
 * before close.
 */
package com.google.android.s3;

import com.google.android.shared.logger.EventLogger;
import com.google.android.shared.speech.exception.NetworkRecognizeException;
import com.google.android.shared.util.IoUtils;
import com.google.android.shared.util.L;
import com.google.android.shared.util.NamedRunnable;
import com.google.android.speech.network.producers.RequestProducerFactory;
import com.google.android.speech.network.producers.S3RequestProducers;
import com.google.common.annotations.VisibleForTesting;
import com.google.speech.s3.S3;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * A working thread that handles communication with S3.
 */
class S3Session extends NamedRunnable {
    S3Session(
            NetworkRecognizerCallback callback,
            RequestProducerFactory requestProducerFactory,
            S3ConnectionFactory connectionFactory,
            NetworkEventListener networkEventListener,
            boolean acceptUpstreamResponse,
            ExecutorService executorService) {
        super("S3Session", new int[]{2, 1});
        mCallback = callback;
        mRequestProducerFactory = requestProducerFactory;
        mConnectionFactory = connectionFactory;
        mAcceptUpstreamResponse = acceptUpstreamResponse;
        mNetworkExecutorService = executorService;
        mNetworkEventListener = networkEventListener;
    }

    /**
     * Starts this recognition.
     */
    synchronized void start() {
        L.d("S3Session", "#start");
        // The future is kept so close can cancel it; close dereferences it, so it needs start to
        // have been called.
        mCurrentRecognition = mNetworkExecutorService.submit(this);
    }

    /**
     * Closes this recognition by closing the connection.
     */
    synchronized void close() {
        L.d("S3Session", "#close");
        // cancel(true) interrupts the worker thread if it is running; run sees the flag at its
        // next checkInterrupted and exits without reporting an error.
        mCurrentRecognition.cancel(true);

        mNetworkEventListener.onDone();
        // Close the connection on the network executor, then stop the executor
        // from accepting new tasks.
        mNetworkExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                IoUtils.closeQuietly(mS3Connection);
                mS3Connection = null;
            }
        });
        mNetworkExecutorService.shutdown();
    }

    @Override
    public void run() {
        L.d("S3Session", "#run");
        S3RequestProducers requestProducers = null;
        try {
            // Producers are fetched first so the finally block can close them whenever they were
            // obtained, including after a failure or interrupt.
            requestProducers = mRequestProducerFactory.getRequestProducers();

            // The listener is notified before the connection is created, so any connect timing
            // starts here.
            onConnectionStarted();
            mS3Connection = mConnectionFactory.create(mAcceptUpstreamResponse);
            checkInterrupted();

            S3.S3Request request = requestProducers.getRequest();
            // The first request travels with connect and the rest with send; the wrapper signals
            // onDataReceived for every result.
            mS3Connection.connect(new InternalNetworkRecognizerCallback(
                    mCallback, mNetworkEventListener), request);
            onConnectionFinished();
            checkInterrupted();

            // A null request ends the stream; checks on both sides of send let a cancel stop
            // streaming between requests.
            while ((request = requestProducers.getRequest()) != null) {
                checkInterrupted();
                mS3Connection.send(request);
                checkInterrupted();
            }
            // Reached only when every request was sent without a fatal error or interrupt.
            EventLogger.recordClientEvent(23);
        } catch (NetworkRecognizeException e) {
            // Reported straight to the caller's callback rather than through the wrapper, so no
            // data-received signal is sent.
            mCallback.onFatalError(e);
        } catch (InterruptedException e) {
            // An interrupt is treated as a normal cancellation, so no callback fires.
            L.d("S3Session", "Interrupted recognition.");
        } finally {
            if (requestProducers != null) {
                requestProducers.closeAll();
            }
        }
    }

    @VisibleForTesting
    protected void checkInterrupted() throws InterruptedException {
        if (Thread.currentThread().isInterrupted()) {
          throw new InterruptedException();
        }
    }

    @Override
    public void finalize() throws Throwable {
        // If uncaught exceptions happen somewhere or the caller did not close this class properly,
        // we don't want to leak the connection.
        if (mS3Connection != null) {
            L.wtf("S3Session", "S3Session not closed, connection: " + mS3Connection);
            IoUtils.closeQuietly(mS3Connection);
        }
        super.finalize();
    }

    private void onConnectionStarted() {
        EventLogger.recordClientEvent(7);
        mNetworkEventListener.onConnectionStarted();
    }

    private void onConnectionFinished() {
        EventLogger.recordClientEvent(8);
        mNetworkEventListener.onConnectionFinished();
    }

    private final RequestProducerFactory mRequestProducerFactory;
    private final S3ConnectionFactory mConnectionFactory;
    private final NetworkRecognizerCallback mCallback;
    private final boolean mAcceptUpstreamResponse;
    private final ExecutorService mNetworkExecutorService;
    private final NetworkEventListener mNetworkEventListener;
    private Future<?> mCurrentRecognition;
    /**
     * Written by run and cleared by the close task, both on executor threads, and read by
     * finalize.
     */
    S3Connection mS3Connection;


    // A network recognizer callback that notifies the event listener when data is received.
    private static class InternalNetworkRecognizerCallback implements NetworkRecognizerCallback {
        private final NetworkRecognizerCallback mDelegate;
        private final NetworkEventListener mNetworkEventListener;

        InternalNetworkRecognizerCallback(NetworkRecognizerCallback delegate,
                NetworkEventListener networkEventListener) {
            mDelegate = delegate;
            mNetworkEventListener = networkEventListener;
        }

        @Override
        public void onResult(S3.S3Response response) {
            // The listener is updated before the delegate so any timeout state is refreshed first;
            // errors pass through without this signal.
            mNetworkEventListener.onDataReceived();
            mDelegate.onResult(response);
        }

        @Override
        public void onNonFatalError(NetworkRecognizeException e) {
            mDelegate.onNonFatalError(e);
        }

        @Override
        public void onFatalError(NetworkRecognizeException e) {
            mDelegate.onFatalError(e);
        }
    }

    /**
     * Call order as used here: onConnectionStarted before the connection is created,
     * onConnectionFinished after connect returns, onDataReceived per result, onDone from close.
     */
    interface NetworkEventListener {
        void onConnectionStarted();
        void onConnectionFinished();
        void onDataReceived();
        void onDone();
    }
}
