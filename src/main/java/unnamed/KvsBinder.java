/*
 * Serves voice search over binder. onTransact checks the token, reads the client's callback binder
 * on START_LISTENING and posts the work to the main thread. There, startListening gives the
 * engine's controller a listener that turns each engine event into a one-way call on the client
 * through send. send drops the event unless that client is still the current callback, so cancel
 * or a newer START_LISTENING silences an older listener.
 */
package unnamed;

import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.katniss.interfaces.IVoiceSearchResponseListener;
import com.google.android.katniss.model.SearchState;
import com.google.android.katniss.proto.VoiceSearch;
import com.google.android.katniss.search.speech.IRecognizerController;
import com.google.android.katniss.search.speech.ISpeechLevelSource;
import com.google.protobuf.nano.MessageNano;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * The voice search that the voice search service's binders offer, over its speech engine. A
 * client starts listening with a callback binder, which then gets the search states (code
 * ON_SEARCH_STATE: state, its text), the search response (ON_RESPONSE: its proto bytes) and
 * errors (ON_ERROR: message). Calls run on the main thread.
 */
public class KvsBinder extends Binder implements IInterface {
    public static final String DESCRIPTOR =
            "com.google.android.apps.tvsearch.voice.search.IKatnissVoiceSearch";
    /**
     * This token is written ahead of every outgoing call, and it is the only thing that separates
     * those calls from incoming ones, because the ON_* codes reuse the same numbers.
     */
    public static final String CALLBACK_DESCRIPTOR = DESCRIPTOR + "Callback";
    /**
     * Incoming codes are three consecutive numbers; onTransact's range check depends on
     * START_LISTENING being the lowest and CANCEL the highest.
     */
    public static final int START_LISTENING = FIRST_CALL_TRANSACTION;
    public static final int STOP_LISTENING = FIRST_CALL_TRANSACTION + 1;
    public static final int CANCEL = FIRST_CALL_TRANSACTION + 2;
    public static final int ON_SEARCH_STATE = FIRST_CALL_TRANSACTION;
    public static final int ON_RESPONSE = FIRST_CALL_TRANSACTION + 1;
    public static final int ON_ERROR = FIRST_CALL_TRANSACTION + 2;

    private final SpeechEngine engine;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The client whose events are forwarded; send compares against it by identity, and null drops
     * every event.
     */
    private IBinder callback;

    public KvsBinder(SpeechEngine engine) {
        this.engine = engine;
        // Registers this object as the local implementation of DESCRIPTOR, so queryLocalInterface
        // in the same process returns it directly.
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Other codes, such as the descriptor query, get Binder's default handling.
        if (code < START_LISTENING || code > CANCEL) {
            return super.onTransact(code, data, reply, flags);
        }
        // Rejects a parcel written for another interface before anything is read from it.
        data.enforceInterface(DESCRIPTOR);
        // The binder must be read here on the binder thread, because the parcel is no longer valid
        // once onTransact returns; only START_LISTENING carries one.
        IBinder client = code == START_LISTENING ? data.readStrongBinder() : null;
        // The work runs later, so the reply only acknowledges receipt and never reports the
        // engine's outcome.
        mainHandler.post(() -> {
            if (code == START_LISTENING) {
                startListening(client);
            } else if (code == STOP_LISTENING) {
                IRecognizerController controller = engine.controller();
                if (controller != null) {
                    controller.stopListening();
                }
            } else {
                cancel();
            }
        });
        // A one-way caller passes no reply parcel.
        if (reply != null) {
            reply.writeNoException();
        }
        return true;
    }

    private void startListening(IBinder client) {
        // Set before the controller can deliver any event, so send accepts events for this client
        // and rejects those of any earlier one.
        callback = client;
        IRecognizerController controller = engine.controller();
        // With no running controller the client gets a single ON_ERROR and nothing starts.
        if (controller == null) {
            send(client, ON_ERROR, p -> p.writeString("The speech engine is not running."));
            return;
        }
        controller.startListening(new IVoiceSearchResponseListener() {
            @Override
            public void onVoiceSearchReturn(VoiceSearch.VoiceSearchResponse response) {
                send(client, ON_RESPONSE, p -> p.writeByteArray(MessageNano.toByteArray(response)));
            }

            @Override
            public void onSearchStateChanged(SearchState state) {
                send(client, ON_SEARCH_STATE, p -> {
                    p.writeInt(state.state);
                    // A partial result (12) carries its text as stable and pending parts.
                    p.writeString(state.state == 12
                            ? Objects.toString(state.stableText, "") + Objects.toString(state.pendingText, "")
                            : state.searchTerm);
                });
            }

            @Override
            public void onSoundLevelUpdated(ISpeechLevelSource speechLevelSource) {}

            @Override
            public void onError(Exception e) {
                send(client, ON_ERROR, p -> p.writeString(String.valueOf(e)));
            }
        });
    }

    /** Cancels the client's search; its callback hears nothing more. */
    public void cancel() {
        // Only a registered client triggers the controller's cancel, so a second call does
        // nothing.
        if (callback != null) {
            callback = null;
            IRecognizerController controller = engine.controller();
            if (controller != null) {
                controller.cancel();
            }
        }
    }

    /** Sends one call to the client, unless it has been cancelled since it started. */
    private void send(IBinder client, int code, Consumer<Parcel> args) {
        // Example: client A starts, then client B starts; A's late response fails this check and
        // goes nowhere.
        if (client != callback) {
            return;
        }
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(CALLBACK_DESCRIPTOR);
            args.accept(data);
            // FLAG_ONEWAY returns without waiting for the client, which is why no reply parcel is
            // passed.
            client.transact(code, data, null, FLAG_ONEWAY);
        } catch (RemoteException e) {
            // A failed call, for example to a dead client, clears the callback so later events are
            // dropped.
            callback = null;
        } finally {
            // Returns the parcel to the pool whether the call succeeded or threw.
            data.recycle();
        }
    }
}
