/*
 * Receives GCM push messages and routes them by the keys in their payload: remote requests go to
 * the request handler, conversation deltas go to the delta handler, and notification pushes are
 * decoded, matched against the signed-in account and sent on as a client request. All four
 * handlers are injected in onCreate, so onMessageReceived depends on onCreate having run. On the
 * notification path, a NotificationRequestParam and the conversation key are each serialized into
 * a protobuf Any and attached as arguments of a "notification.notification_request" action.
 */
package com.google.android.apps.tvsearch.gcm;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.io.IOException;

import unnamed.AnyBuilder;
import unnamed.AnyMessage;
import unnamed.BaseGcmListenerService;
import unnamed.BytesValueBuilder;
import unnamed.BytesValueMessage;
import unnamed.ClientAction;
import unnamed.ClientActionBuilder;
import unnamed.ClientRequest;
import unnamed.ClientRequestBuilder;
import unnamed.CodedOutput;
import unnamed.CodedOutputWriter;
import unnamed.ComponentProvider;
import unnamed.ConversationDeltaHandler;
import unnamed.GcmComponent;
import unnamed.GcmRegistrationManager;
import unnamed.NotificationRequestParam;
import unnamed.NotificationRequestParamBuilder;
import unnamed.NotificationRequestSender;
import unnamed.NotificationTarget;
import unnamed.ProtoBytes;
import unnamed.ProtoBytesCodedBuilder;
import unnamed.RemoteRequestHandler;
import unnamed.SchemaRegistry;
import unnamed.SetNotificationArgs;
import unnamed.SetNotificationArgsBuilder;
import unnamed.Logger;

public class GcmMsgListenerService extends BaseGcmListenerService {
    public static final Logger logger = Logger.create("GcmMsgListenerService");
    public ConversationDeltaHandler deltaSender;
    public NotificationRequestSender notificationSender;
    public RemoteRequestHandler requestHandler;
    public GcmRegistrationManager accountManager;

    @Override
    public final void onCreate() {
        super.onCreate();
        ((GcmComponent) ((ComponentProvider) getApplicationContext()).component())
                .inject(this);
    }

    @Override
    public final void onMessageReceived(String from, Bundle data) {
        // Messages from any other sender are dropped without logging.
        if (!from.equals("YOUR_GCM_SENDER_ID")) {
            return;
        }
        if (data == null) {
            return;
        }

        // The checks run in a fixed order, so a bundle that carries both the request keys and a
        // conversation delta reaches only the request handler.
        if (containsAllKeys(data, "request_id", "hgs_device_ids", "request")) {
            if (requestHandler.handleRequest(data.getString("request"))) {
            }
            return;
        }
        if (containsAllKeys(data, "conversation_delta_key")) {
            Intent intent = new Intent();
            intent.putExtra("conversation_delta", data.getByteArray("conversation_delta_key"));
            deltaSender.handle(intent);
            return;
        }
        // A notification push needs all four keys; a bundle that fits none of the three shapes is
        // ignored.
        if (!containsAllKeys(data, "gcm.notification.set_notification_args", "google.message_id", "collapse_key", "google.sent_time")) {
            return;
        }

        SetNotificationArgs notificationPush = null;

        try {
            // The args arrive as Base64 text decoded with default flags; any decode or parse
            // failure drops the message instead of failing the service.
            byte[] bytes = Base64.decode(data.getString("gcm.notification.set_notification_args"), 0);
            notificationPush = (SetNotificationArgs) ((SetNotificationArgsBuilder) new SetNotificationArgsBuilder((byte) 0)
                    .mergeFrom(bytes, bytes.length)).build();
        } catch (Exception e) {
            return;
        }
        if (notificationPush == null) {
            return;
        }

        // With no signed-in account no target can match, so the push is ignored.
        String username = accountManager.getAccountName();
        if (username == null) {
            return;
        }
        boolean isValid = false;
        // The push is acted on only when one of its targets names the current account exactly,
        // using case-sensitive equals.
        for (Object target : notificationPush.targets) {
            if (username.equals(((NotificationTarget) target).accountName)) {
                isValid = true;
                break;
            }
        }
        if (!isValid) {
            return;
        }

        NotificationRequestParamBuilder paramBuilder = new NotificationRequestParamBuilder((byte) 0);
        String namespace = notificationPush.namespace;
        // copyOnWrite runs before each direct write to builder.instance; bit 1 marks namespace as
        // set and bit 2 marks name.
        paramBuilder.copyOnWrite();
        NotificationRequestParam param = (NotificationRequestParam) paramBuilder.instance;
        // A null namespace or name ends in a NullPointerException thrown out of onMessageReceived,
        // not a quiet return like the checks above.
        if (namespace == null) {
            throw new NullPointerException();
        }
        param.bitField0 |= 1;
        param.namespace = namespace;
        String name = notificationPush.name;
        paramBuilder.copyOnWrite();
        param = (NotificationRequestParam) paramBuilder.instance;
        if (name == null) {
            throw new NullPointerException();
        }
        param.bitField0 |= 2;
        param.name = name;
        NotificationRequestParam requestParam = (NotificationRequestParam) paramBuilder.build();

        AnyBuilder paramAny = new AnyBuilder((byte) 0);
        paramAny.setTypeUrl("assistant.api.client_input.NotificationRequestParam");
        ProtoBytes paramBytes;
        try {
            if (false) {
                throw (IOException) null;
            }
            // The serialized size is cached on the message, with -1 meaning not yet computed; it
            // is computed once and stored, then used to allocate a buffer of exactly that size.
            int size = requestParam.memoizedSerializedSize;
            if (size == -1) {
                size = SchemaRegistry.INSTANCE.schemaFor(requestParam.getClass()).getSerializedSize(requestParam);
                requestParam.memoizedSerializedSize = size;
            }
            ProtoBytesCodedBuilder codedBuilder = ProtoBytes.newCodedBuilder(size);
            CodedOutput output = codedBuilder.output;
            SchemaRegistry.INSTANCE.schemaFor(requestParam.getClass()).writeTo(requestParam, CodedOutputWriter.forOutput(output));
            paramBytes = codedBuilder.build();
        } catch (IOException e) {
            String className = requestParam.getClass().getName();
            throw new RuntimeException("Serializing " + className + " to a " + "ByteString"
                    + " threw an IOException (should never happen).", e);
        }
        paramAny.setValue(paramBytes);
        AnyMessage paramValue = (AnyMessage) paramAny.build();

        ClientActionBuilder actionBuilder = new ClientActionBuilder((byte) 0);
        actionBuilder.setName("notification.notification_request");
        actionBuilder.putArgument("notification_request_params", paramValue);

        // The conversation key is first wrapped in a BytesValue and then in an Any, using the same
        // size-then-write steps as the param above.
        AnyBuilder keyAny = new AnyBuilder((byte) 0);
        keyAny.setTypeUrl("google.protobuf.BytesValue");
        ProtoBytes conversationKey = notificationPush.conversationKey;
        BytesValueBuilder bytesValueBuilder = new BytesValueBuilder((byte) 0);
        bytesValueBuilder.setValue(conversationKey);
        BytesValueMessage bytesValue = (BytesValueMessage) bytesValueBuilder.build();
        ProtoBytes keyBytes;
        try {
            if (false) {
                throw (IOException) null;
            }
            int size = bytesValue.memoizedSerializedSize;
            if (size == -1) {
                size = SchemaRegistry.INSTANCE.schemaFor(bytesValue.getClass()).getSerializedSize(bytesValue);
                bytesValue.memoizedSerializedSize = size;
            }
            ProtoBytesCodedBuilder codedBuilder = ProtoBytes.newCodedBuilder(size);
            CodedOutput output = codedBuilder.output;
            SchemaRegistry.INSTANCE.schemaFor(bytesValue.getClass()).writeTo(bytesValue, CodedOutputWriter.forOutput(output));
            keyBytes = codedBuilder.build();
        } catch (IOException e) {
            String className = bytesValue.getClass().getName();
            throw new RuntimeException("Serializing " + className + " to a " + "ByteString"
                    + " threw an IOException (should never happen).", e);
        }
        keyAny.setValue(keyBytes);
        actionBuilder.putArgument("internal_conversation_key", (AnyMessage) keyAny.build());
        ClientAction action = (ClientAction) actionBuilder.build();

        ClientRequestBuilder requestBuilder = new ClientRequestBuilder((byte) 0);
        requestBuilder.setAction(action);
        ClientRequest request = (ClientRequest) requestBuilder.build();
        // The finished request holds a single action with two Any arguments: the notification
        // params and the conversation key.
        notificationSender.send(request);
    }

    /**
     * Stops at the first missing key; an empty key list returns true.
     */
    protected final boolean containsAllKeys(Bundle bundle, String... keys) {
        for (String key : keys) {
            if (!bundle.containsKey(key)){
                return false;
            }
        }
        return true;
    }
}
