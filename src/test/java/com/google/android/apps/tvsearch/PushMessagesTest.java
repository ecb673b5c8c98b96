/*
 * Drives push delivery end to end: each test builds an intent shaped like a push receive and hands
 * it to the listener service, the notification IntentService or the broadcast receiver. It then
 * reads what the static recording lists in AssistantPipeline and SearchService collected. Pushes
 * from an unaccepted sender must leave every list empty. From the accepted sender, routing goes by
 * extras: a request text goes to remote requests, a conversation delta key goes to conversation
 * deltas, and serialized notification args become a client request with packed arguments. Because
 * those lists are static, setUp resets them and registers the one device account that notification
 * targets are matched against.
 */
package com.google.android.apps.tvsearch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.IntentService;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.google.android.apps.gsa.gcm.GcmBroadcastReceiver;
import com.google.android.apps.tvsearch.gcm.GcmMsgListenerService;
import com.google.android.apps.tvsearch.gcm.GcmNotificationService;
import com.google.protobuf.nano.MessageNano;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.assistant.AssistantPipeline;
import stubs.cast.CastReceiver;
import stubs.gsa.SearchService;

import unnamed.AnyMessage;
import unnamed.BytesValueMessage;
import unnamed.CastIdEntry;
import unnamed.ClientRequest;
import unnamed.ClientType;
import unnamed.GcmMessage;
import unnamed.NotificationArgs;
import unnamed.NotificationRequestParam;
import unnamed.NotificationTarget;
import unnamed.ProtoBytes;
import unnamed.RequestExtensions;
import unnamed.SetNotificationArgs;

/** Push messages, delivered as the push service delivers them, reach the Assistant stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    @Before
    public void setUp() {
        // The recording lists are static and keep entries from earlier tests, and the assertions
        // read index 0 and exact sizes, so they must start empty.
        AssistantPipeline.reset();
        AccountManager.get(RuntimeEnvironment.getApplication())
                .addAccountExplicitly(new Account("viewer@example.com", "com.google"), null, null);
    }

    /**
     * Adds the receive action and the sender under "from", then runs create and startCommand
     * synchronously, so the handler has finished when this returns. The passed intent is changed
     * in place, so callers that reuse an intent pass a copy.
     */
    private static void push(String from, Intent data) {
        data.setAction("com.google.android.c2dm.intent.RECEIVE").putExtra("from", from);
        Robolectric.buildService(GcmMsgListenerService.class, data).create().startCommand(0, 1);
    }

    /**
     * Serializes one SetNotificationArgs with a single target account, the given namespace, the
     * name "reminder" and a conversation key of {7, 8}. It goes into the extra as Base64 text,
     * next to the message id, collapse key and sent time extras that a push envelope carries.
     */
    private static Intent notification(String namespace, String account) {
        SetNotificationArgs args = new SetNotificationArgs();
        NotificationTarget target = new NotificationTarget();
        target.accountName = account;
        args.targets.add(target);
        args.namespace = namespace;
        args.name = "reminder";
        args.conversationKey = ProtoBytes.copyFrom(new byte[] {7, 8});
        return new Intent()
                .putExtra("gcm.notification.set_notification_args",
                        Base64.encodeToString(MessageNano.toByteArray(args), Base64.DEFAULT))
                .putExtra("google.message_id", "m1").putExtra("collapse_key", "c")
                .putExtra("google.sent_time", "1");
    }

    /**
     * Merges the packed bytes held in the message's value into the empty message the caller
     * passes, whose type must match the packed typeUrl, and returns that same message filled in.
     */
    private static <T extends MessageNano> T unpack(AnyMessage any, T message) throws Exception {
        return MessageNano.mergeFrom(message, any.value.toByteArray());
    }

    @Test
    public void pushesFromTheAppsSenderReachTheirHandlersAndOthersAreDropped() throws Exception {
        Intent request = new Intent().putExtra("request_id", "r1").putExtra("hgs_device_ids", "d1")
                .putExtra("request", "turn on the lights");
        // Copies the request so that this push's sender and action are not written into the intent
        // that the accepted sender sends again below.
        push("some-other-sender", new Intent(request));
        push("some-other-sender", notification("assistant", "viewer@example.com"));
        // Summing both lists checks that neither the request nor the notification from the other
        // sender produced anything.
        assertEquals(0, AssistantPipeline.remoteRequests.size() + AssistantPipeline.clientRequests.size());

        push("YOUR_GCM_SENDER_ID", request);
        assertEquals("turn on the lights", AssistantPipeline.remoteRequests.get(0));
        // The delta is passed on as the same bytes, so the single byte 5 comes out as {5}.
        push("YOUR_GCM_SENDER_ID", new Intent().putExtra("conversation_delta_key", new byte[] {5}));
        assertArrayEquals(new byte[] {5}, AssistantPipeline.conversationDeltas.get(0));

        // The target account is not on the device, so no client request may appear even though the
        // sender is accepted.
        push("YOUR_GCM_SENDER_ID", notification("assistant", "someone.else@example.com"));
        assertEquals(0, AssistantPipeline.clientRequests.size());
        push("YOUR_GCM_SENDER_ID", notification("assistant", "viewer@example.com"));
        ClientRequest sent = AssistantPipeline.clientRequests.get(0);
        assertEquals("notification.notification_request", sent.action.name);
        // The notification parameters come packed under their own argument key, and their typeUrl
        // names the message type to unpack them with.
        AnyMessage params = sent.action.arguments.get("notification_request_params");
        assertEquals("assistant.api.client_input.NotificationRequestParam", params.typeUrl);
        NotificationRequestParam param = unpack(params, new NotificationRequestParam());
        assertEquals("assistant", param.namespace);
        assertEquals("reminder", param.name);
        // The conversation key from the args travels as a packed BytesValue, so unpacking it gives
        // back exactly {7, 8}.
        AnyMessage key = sent.action.arguments.get("internal_conversation_key");
        assertEquals("google.protobuf.BytesValue", key.typeUrl);
        assertEquals(ProtoBytes.copyFrom(new byte[] {7, 8}), unpack(key, new BytesValueMessage()).value);
    }

    /** Starts the IntentService, which handles the intent on its worker thread, and waits for it. */
    private static void startAndWait(Intent intent) throws ReflectiveOperationException {
        // startCommand only queues the intent on the IntentService worker looper, which does not
        // run by itself under Robolectric. get() returns the service so that its looper can be
        // reached.
        GcmNotificationService service = Robolectric.buildService(GcmNotificationService.class, intent)
                .create().startCommand(0, 1).get();
        // Reads IntentService's private looper field by reflection, so this depends on the
        // platform keeping that field name. Idling that looper runs the queued intent before the
        // method returns.
        Field worker = IntentService.class.getDeclaredField("mServiceLooper");
        worker.setAccessible(true);
        shadowOf((Looper) worker.get(service)).idle();
    }

    @Test
    public void castNotificationIsDispatchedOnlyOnTheDeviceItNames() throws Exception {
        // This device's cast id. A notification is dispatched only when its castIds list contains
        // this id.
        CastReceiver.castId = "cast-42";
        NotificationArgs args = new NotificationArgs();
        args.requestType = "timer";
        args.requestId = "t-1";
        args.conversationKey = ProtoBytes.copyFrom(new byte[] {9});
        CastIdEntry other = new CastIdEntry();
        other.castId = "cast-7";
        args.castIds.add(other);
        Intent intent = new Intent().putExtra("gcm.notification.set_notification_args",
                Base64.encodeToString(MessageNano.toByteArray(args), Base64.DEFAULT));
        // Only cast-7 is listed, so the notification must be dropped.
        startAndWait(intent);
        assertEquals(0, AssistantPipeline.clientRequests.size());
        CastIdEntry mine = new CastIdEntry();
        mine.castId = "cast-42";
        // The cast-7 entry stays in the list, so one matching entry among others is enough for
        // dispatch.
        args.castIds.add(mine);
        // Serializes again because the first intent holds the bytes from before cast-42 was added.
        startAndWait(new Intent().putExtra("gcm.notification.set_notification_args",
                Base64.encodeToString(MessageNano.toByteArray(args), Base64.DEFAULT)));
        NotificationRequestParam param = unpack(AssistantPipeline.clientRequests.get(0).action
                .arguments.get("notification_request_params"), new NotificationRequestParam());
        assertEquals("timer", param.requestType);
        assertEquals("t-1", param.requestId);
        assertTrue(AssistantPipeline.clientRequests.get(0).action.arguments.containsKey("internal_conversation_key"));
    }

    @Test
    public void gsaPushReceiverHandsTheMessageToTheSearchService() throws Exception {
        // The list is static, so it is cleared before get(0) below can be trusted to read this
        // test's request.
        SearchService.requests.clear();
        // The explicit component sends the broadcast straight to GcmBroadcastReceiver, with the
        // envelope extras it copies into the message.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), GcmBroadcastReceiver.class))
                .putExtra("google.message_id", "m9").putExtra("from", "sender-1")
                .putExtra("rawData", new byte[] {4, 2}));
        // Idling runs the receiver's onReceive on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // The request reaches the search service off the main thread, so this polls up to 200
        // times at 10 ms, about two seconds. If nothing arrives, get(0) below throws.
        for (int i = 0; i < 200 && SearchService.requests.isEmpty(); i++) {
            Thread.sleep(10);
        }
        RequestExtensions request = SearchService.requests.get(0);
        assertEquals(53, request.type);
        // The message comes back out of the request's extensions map, keyed by
        // GcmMessage.extension.
        GcmMessage message = (GcmMessage) request.extensions.get(GcmMessage.extension);
        assertEquals("m9", message.messageId);
        assertEquals("sender-1", message.sender);
        assertArrayEquals(new byte[] {4, 2}, message.rawData);
        assertEquals(1 | 2 | 4, message.hasBits);
        assertEquals(ClientType.GCM, SearchService.clients.get(0).clientType);
    }
}
