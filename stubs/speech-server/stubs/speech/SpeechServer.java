/*
 * Gives the up and down requests the same Session, found by the pair query parameter, and removes
 * it once the down stream ends. The upload passes each request to onRequest, which runs the
 * endpointer and queues partial recognitions on the session's own single thread. finish runs once,
 * at the end of the upload or after the no-speech timeout, and queues the final result, the search
 * answer, status 1 and an END marker. The down handler writes queued responses as they arrive and
 * stops at END or after 60 seconds with none.
 */
package stubs.speech;

import com.google.android.katniss.proto.AndroidTvVoice;
import com.google.android.katniss.stubs.SearchServer;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.speech.recognizer.api.RecognizerProtos;
import com.google.speech.s3.Audio;
import com.google.speech.s3.S3;
import com.google.speech.speech.s3.Recognizer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the S3 speech server, on loopback HTTP, speaking the "pair" protocol of the app's
 * PairHttpConnectionFactory: {@code <base>up?pair=ID} is a POST of varint-delimited S3Requests
 * (a header, then audio chunks, the last with endOfData), {@code <base>down?pair=ID} answers
 * with varint-delimited S3Responses. An energy endpointer over the streamed audio sends the
 * start and end of speech; pocketsphinx recognises the audio for partial results (each second of
 * speech) and the final result; then an optional search backend adds its answer, and status 1
 * ends the stream. With no speech in the first five seconds the final result is empty.
 */
public final class SpeechServer implements Closeable {
    /** Adds the answer of a search for the recognised text to a response. */
    public interface SearchBackend {
        void addSearchResponse(S3.S3Request header, String text, S3.S3Response response);
    }

    private static final String PATH = "/m/voice-search/";
    private static final S3.S3Response END = new S3.S3Response();
    /** 16-bit RMS above which a 20 ms frame counts as speech. */
    private static final double SPEECH_RMS = 400;
    private static final int SPEECH_START_MS = 60;
    private static final int SPEECH_END_SILENCE_MS = 600;
    private static final int NO_SPEECH_MS = 5000;

    private final HttpServer mServer;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "SpeechServer");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Session> mSessions = new ConcurrentHashMap<>();
    private volatile SearchBackend mSearchBackend;
    /** The spoken language of each recognition, in order (null where the header has none). */
    public final List<String> spokenLanguages = new CopyOnWriteArrayList<>();

    private SpeechServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.setExecutor(mExecutor);
        mServer.createContext(PATH + "up", this::handleUp);
        mServer.createContext(PATH + "down", this::handleDown);
        mServer.start();
    }

    public static SpeechServer start() throws IOException {
        return new SpeechServer();
    }

    /** The base URL for the Gservices key aah:s3_tvsearch_url. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + PATH;
    }

    public void setSearchBackend(SearchBackend searchBackend) {
        mSearchBackend = searchBackend;
    }

    /**
     * Answers a request that carries the app's TV voice search request (AndroidTVInput) with the
     * search stand-in's response for the recognised text, as AndroidTVOutput.
     */
    public void setSearchServer(SearchServer searchServer) {
        setSearchBackend((header, text, response) -> {
            AndroidTvVoice.AndroidTVInput input =
                    header.getExtension(AndroidTvVoice.AndroidTVInput.androidtvInput);
            if (input != null && input.vsRequest != null) {
                AndroidTvVoice.AndroidTVOutput output = new AndroidTvVoice.AndroidTVOutput();
                output.vsResponse = searchServer.voiceSearch(text, input.vsRequest.header);
                response.setExtension(AndroidTvVoice.AndroidTVOutput.androidtvOutput, output);
            }
        });
    }

    @Override
    public void close() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    private Session session(HttpExchange exchange) {
        String query = exchange.getRequestURI().getQuery();
        String pair = null;
        for (String param : query == null ? new String[0] : query.split("&")) {
            if (param.startsWith("pair=")) {
                pair = param.substring(5);
            }
        }
        return pair == null ? null : mSessions.computeIfAbsent(pair, p -> new Session());
    }

    private void handleUp(HttpExchange exchange) throws IOException {
        Session session = session(exchange);
        if (session == null) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        // Unbuffered: a buffered read would wait for more chunks than the client has sent.
        try (DataInputStream in = new DataInputStream(exchange.getRequestBody())) {
            byte[] message;
            // Read on after the result too, so the client can finish its upload.
            while ((message = readDelimited(in)) != null) {
                S3.S3Request request = MessageNano.mergeFrom(new S3.S3Request(), message);
                session.onRequest(request);
                if (request.getEndOfData()) {
                    break;
                }
            }
        } catch (IOException e) {
            // The client closed the upload; what arrived is recognised.
        }
        session.finish();
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }

    private void handleDown(HttpExchange exchange) throws IOException {
        Session session = session(exchange);
        if (session == null) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            while (true) {
                S3.S3Response response = session.mResponses.poll(60, TimeUnit.SECONDS);
                if (response == null || response == END) {
                    break;
                }
                byte[] bytes = MessageNano.toByteArray(response);
                byte[] size = new byte[CodedOutputByteBufferNano.computeRawVarint32Size(
                        bytes.length)];
                CodedOutputByteBufferNano.newInstance(size).writeRawVarint32(bytes.length);
                out.write(size);
                out.write(bytes);
                out.flush();
            }
        } catch (InterruptedException | IOException e) {
            // The client went away.
        } finally {
            mSessions.values().remove(session);
            exchange.close();
        }
    }

    static byte[] readDelimited(DataInputStream in) throws IOException {
        int b = in.read();
        if (b < 0) {
            return null;
        }
        int size = b & 0x7f;
        for (int shift = 7; (b & 0x80) != 0; shift += 7) {
            b = in.read();
            if (b < 0) {
                throw new EOFException();
            }
            size |= (b & 0x7f) << shift;
        }
        byte[] message = new byte[size];
        in.readFully(message);
        return message;
    }

    /** One recognition: its audio, endpointer state and queued responses. */
    private final class Session {
        final BlockingQueue<S3.S3Response> mResponses = new LinkedBlockingQueue<>();
        private final ByteArrayOutputStream mAudio = new ByteArrayOutputStream();
        private final ExecutorService mPartials = Executors.newSingleThreadExecutor();
        private S3.S3Request mHeader;
        private int mSampleRate = 16000;
        private boolean mPartialResults;
        private int mProcessedBytes;
        private int mSpeechMs;
        private int mSilenceMs;
        private boolean mSpeechStarted;
        private boolean mSpeechEnded;
        private int mLastPartialBytes;
        private String mLastPartial = "";
        private boolean mFinished;

        synchronized void onRequest(S3.S3Request request) {
            if (mHeader == null) {
                mHeader = request;
                S3.S3UserInfo userInfo = request.getExtension(S3.S3UserInfo.userInfo);
                spokenLanguages.add(userInfo == null ? null : userInfo.getSpokenLanguage());
                Audio.S3AudioInfo audioInfo = request.getExtension(Audio.S3AudioInfo.audioInfo);
                if (audioInfo != null && audioInfo.getSampleRateHz() > 0) {
                    mSampleRate = (int) audioInfo.getSampleRateHz();
                }
                Recognizer.S3RecognizerInfo recognizerInfo =
                        request.getExtension(Recognizer.S3RecognizerInfo.recognizerInfo);
                mPartialResults = recognizerInfo != null
                        && recognizerInfo.getEnablePartialResults();
            }
            Audio.AudioData data = request.getExtension(Audio.AudioData.audioData);
            if (data != null && !mFinished) {
                mAudio.write(data.getAudio(), 0, data.getAudio().length);
                endpoint();
            }
        }

        /** Runs the endpointer over the 20 ms frames that arrived. */
        private void endpoint() {
            byte[] audio = mAudio.toByteArray();
            int frameBytes = mSampleRate / 50 * 2;
            while (!mFinished && mProcessedBytes + frameBytes <= audio.length) {
                boolean speech = rms(audio, mProcessedBytes, frameBytes) > SPEECH_RMS;
                mProcessedBytes += frameBytes;
                long timeUsec = mProcessedBytes * 1000000L / (mSampleRate * 2);
                if (!mSpeechStarted) {
                    mSpeechMs = speech ? mSpeechMs + 20 : 0;
                    if (mSpeechMs >= SPEECH_START_MS) {
                        mSpeechStarted = true;
                        send(endpointerEvent(0, timeUsec - mSpeechMs * 1000L));
                    } else if (timeUsec / 1000 >= NO_SPEECH_MS) {
                        finishLater();
                    }
                } else if (!mSpeechEnded) {
                    mSilenceMs = speech ? 0 : mSilenceMs + 20;
                    if (mSilenceMs >= SPEECH_END_SILENCE_MS) {
                        mSpeechEnded = true;
                        send(endpointerEvent(1, timeUsec));
                    } else if (mPartialResults
                            && mProcessedBytes - mLastPartialBytes >= mSampleRate * 2) {
                        mLastPartialBytes = mProcessedBytes;
                        final byte[] prefix = audio.clone();
                        final int length = mProcessedBytes;
                        mPartials.execute(() -> sendPartial(prefix, length));
                    }
                }
            }
        }

        private void sendPartial(byte[] audio, int length) {
            String text;
            try {
                text = PocketSphinx.recognize(audio, length, mSampleRate);
            } catch (IOException | InterruptedException e) {
                return;
            }
            synchronized (this) {
                if (mFinished || text.isEmpty()) {
                    return;
                }
                // Words shared with the previous partial result are stable.
                String[] previous = mLastPartial.split(" ");
                String[] words = text.split(" ");
                int stable = 0;
                while (stable < previous.length && stable < words.length
                        && previous[stable].equals(words[stable])) {
                    stable++;
                }
                mLastPartial = text;
                StringBuilder stableText = new StringBuilder();
                StringBuilder unstableText = new StringBuilder();
                for (int i = 0; i < words.length; i++) {
                    (i < stable ? stableText : unstableText).append(words[i]).append(' ');
                }
                RecognizerProtos.PartialResult partial = new RecognizerProtos.PartialResult();
                partial.part = new RecognizerProtos.PartialPart[] {
                        new RecognizerProtos.PartialPart()
                                .setText(stableText.toString()).setStability(0.9),
                        new RecognizerProtos.PartialPart()
                                .setText(unstableText.toString().trim()).setStability(0.1)};
                RecognizerProtos.RecognitionEvent event =
                        new RecognizerProtos.RecognitionEvent().setEventType(0);
                event.partialResult = partial;
                send(recognitionEvent(event));
            }
        }

        private void finishLater() {
            mExecutor.execute(this::finish);
        }

        /** Sends the final result, the search answer and status 1, once. */
        void finish() {
            synchronized (this) {
                if (mFinished) {
                    return;
                }
                mFinished = true;
            }
            mPartials.shutdownNow();
            String text = "";
            if (mSpeechStarted) {
                try {
                    byte[] audio;
                    synchronized (this) {
                        audio = mAudio.toByteArray();
                    }
                    text = PocketSphinx.recognize(audio, audio.length, mSampleRate);
                } catch (IOException | InterruptedException e) {
                    S3.S3Response error = new S3.S3Response().setStatus(2).setErrorCode(1)
                            .setErrorDescription("Recognition failed: " + e);
                    mResponses.add(error);
                    mResponses.add(END);
                    return;
                }
            }
            RecognizerProtos.RecognitionEvent event =
                    new RecognizerProtos.RecognitionEvent().setEventType(1);
            event.combinedResult = new RecognizerProtos.RecognitionResult();
            if (!text.isEmpty()) {
                event.combinedResult.hypothesis = new RecognizerProtos.Hypothesis[] {
                        new RecognizerProtos.Hypothesis().setText(text).setConfidence(0.9f)};
            }
            send(recognitionEvent(event));
            SearchBackend backend = mSearchBackend;
            if (backend != null && !text.isEmpty()) {
                S3.S3Response search = new S3.S3Response().setStatus(0);
                backend.addSearchResponse(mHeader, text, search);
                send(search);
            }
            send(new S3.S3Response().setStatus(1));
            mResponses.add(END);
        }

        private void send(S3.S3Response response) {
            mResponses.add(response);
        }
    }

    private static S3.S3Response endpointerEvent(int type, long timeUsec) {
        Recognizer.RecognizerEvent event = new Recognizer.RecognizerEvent();
        event.endpointerEvent = new RecognizerProtos.EndpointerEvent()
                .setEventType(type).setTimeUsec(Math.max(0, timeUsec));
        S3.S3Response response = new S3.S3Response().setStatus(0);
        response.setExtension(Recognizer.RecognizerEvent.recognizerEvent, event);
        return response;
    }

    private static S3.S3Response recognitionEvent(RecognizerProtos.RecognitionEvent event) {
        Recognizer.RecognizerEvent recognizerEvent = new Recognizer.RecognizerEvent();
        recognizerEvent.recognitionEvent = event;
        S3.S3Response response = new S3.S3Response().setStatus(0);
        response.setExtension(Recognizer.RecognizerEvent.recognizerEvent, recognizerEvent);
        return response;
    }

    private static double rms(byte[] audio, int offset, int length) {
        long sum = 0;
        for (int i = offset; i + 1 < offset + length; i += 2) {
            int sample = (short) ((audio[i] & 0xff) | (audio[i + 1] << 8));
            sum += (long) sample * sample;
        }
        return Math.sqrt((double) sum / (length / 2));
    }
}
