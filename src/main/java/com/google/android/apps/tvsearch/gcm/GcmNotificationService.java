/*
 * Turns an incoming push notification intent into an assistant client request for this device. The
 * intent's Base64 extra is parsed into NotificationArgs, and the message is kept only if the list
 * of cast ids includes the one from castIdProvider. The request type and id go into a
 * NotificationRequestParam packed in an AnyMessage. The conversation key goes into a BytesValue
 * that is itself packed in an AnyMessage, and both are added as named arguments of one
 * ClientAction. Both public fields are filled by injection in onCreate, so onHandleIntent relies
 * on onCreate having run first. A parse failure or a missing cast id is logged and the message is
 * dropped.
 */
package com.google.android.apps.tvsearch.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.google.android.katniss.TvSearchApp;

import unnamed.AnyBuilder;
import unnamed.AnyMessage;
import unnamed.BytesValueBuilder;
import unnamed.BytesValueMessage;
import unnamed.CastIdEntry;
import unnamed.CastIdProvider;
import unnamed.ClientAction;
import unnamed.ClientActionBuilder;
import unnamed.ClientRequest;
import unnamed.ClientRequestBuilder;
import unnamed.GcmComponent;
import unnamed.Logger;
import unnamed.MethodKind;
import unnamed.NotificationArgs;
import unnamed.NotificationArgsBuilder;
import unnamed.NotificationRequestParam;
import unnamed.NotificationRequestParamBuilder;
import unnamed.NotificationRequestSender;
import unnamed.ProtoBytes;

public class GcmNotificationService extends IntentService {
  /**
   * Dispatches the request built from the notification.
   */
  public NotificationRequestSender requestDispatcher;
  /**
   * Cast id provider.
   */
  public CastIdProvider castIdProvider;  
  
  public GcmNotificationService() {
    // IntentService uses this name for its worker thread.
    super("GcmNotificationService");
  }

  @Override
  public void onCreate() {
    // The superclass setup runs first. The application context is then cast to TvSearchApp and its
    // component to GcmComponent, whose inject call fills requestDispatcher and castIdProvider.
    super.onCreate();
    ((GcmComponent) ((TvSearchApp) getApplicationContext()).component()).inject(this);
  }

  @Override
  public void onHandleIntent(Intent intent) {
    Logger.log("GcmNotificationService", "onHandleIntent");
    
    // A null result means the extra was missing or could not be decoded or parsed; the exception
    // was already logged inside parseNotificationArgs.
    NotificationArgs notificationArgs = parseNotificationArgs(intent);
    if (notificationArgs != null) {
      if (containsLocalCastId(notificationArgs)) {
        // A fresh builder is taken from the default instance; its fields are written directly on
        // the builder's instance below.
        NotificationRequestParamBuilder paramsBuilder =
            (NotificationRequestParamBuilder) NotificationRequestParam.DEFAULT_INSTANCE
                .invoke(MethodKind.NEW_BUILDER, null);
        String requestType = notificationArgs.requestType;
        // Keep copyOnWrite before each direct write to paramsBuilder.instance. The message is
        // fetched again afterwards instead of reusing an earlier reference.
        paramsBuilder.copyOnWrite();
        NotificationRequestParam params = (NotificationRequestParam) paramsBuilder.instance;
        // A null request type throws here, before any presence bit is set, so the exception
        // escapes onHandleIntent.
        if (requestType == null) {
          throw new NullPointerException();
        }
        // Bit 0x1 marks requestType as present; bit 0x2 below marks requestId.
        params.bitField0 |= 1;
        params.requestType = requestType;
        String requestId = notificationArgs.requestId;
        paramsBuilder.copyOnWrite();
        NotificationRequestParam paramsWithId = (NotificationRequestParam) paramsBuilder.instance;
        if (requestId == null) {
          throw new NullPointerException();
        }
        paramsWithId.bitField0 |= 2;
        paramsWithId.requestId = requestId;
        // The built params are serialized and packed in an AnyMessage whose type URL names
        // NotificationRequestParam.
        NotificationRequestParam requestParams = (NotificationRequestParam) paramsBuilder.build();
        AnyMessage wrappedParams =
            (AnyMessage) ((AnyBuilder) AnyMessage.DEFAULT_INSTANCE
                .invoke(MethodKind.NEW_BUILDER, null))
                .setTypeUrl("assistant.api.client_input.NotificationRequestParam")
                .setValue(requestParams.toBytes())
                .build();
        // The action name and the argument key "notification_request_params" are the strings the
        // receiver looks up.
        ClientActionBuilder requestBuilder =
            ((ClientActionBuilder) ClientAction.DEFAULT_INSTANCE
                .invoke(MethodKind.NEW_BUILDER, null))
                .setName("notification.notification_request")
                .putArgument("notification_request_params", wrappedParams);
        // The conversation key is wrapped twice: first in a BytesValue, then in an AnyMessage
        // whose type URL names BytesValue.
        AnyBuilder keyBuilder =
            ((AnyBuilder) AnyMessage.DEFAULT_INSTANCE.invoke(MethodKind.NEW_BUILDER, null))
                .setTypeUrl("google.protobuf.BytesValue");
        ProtoBytes conversationKey = notificationArgs.conversationKey;
        BytesValueBuilder keyValueBuilder =
            (BytesValueBuilder) BytesValueMessage.DEFAULT_INSTANCE.invoke(MethodKind.NEW_BUILDER, null);
        keyValueBuilder.copyOnWrite();
        BytesValueMessage keyValue = (BytesValueMessage) keyValueBuilder.instance;
        // A null conversation key throws before the value is written, and the exception is not
        // caught here.
        if (conversationKey == null) {
          throw new NullPointerException();
        }
        keyValue.value = conversationKey;
        // The key argument is added to the same builder that already holds the params argument, so
        // the action carries both entries.
        ClientAction request =
            (ClientAction) requestBuilder
                .putArgument(
                    "internal_conversation_key",
                    (AnyMessage) keyBuilder
                        .setValue(((BytesValueMessage) keyValueBuilder.build()).toBytes())
                        .build())
                .build();
        ClientRequest input =
            (ClientRequest) ((ClientRequestBuilder) ClientRequest.DEFAULT_INSTANCE
                .invoke(MethodKind.NEW_BUILDER, null))
                .setAction(request)
                .build();
        // Control only reaches this call when parsing succeeded and the local cast id matched.
        requestDispatcher.send(input);
      } else {
        Logger.log("GcmNotificationService",
            "This device's Cast Id missing from the notification args, ignoring the message.");
      }
    } else {
      Logger.log("GcmNotificationService", "Could not parse the NotificationArgs object, stopping here.");
    }
  }

  /**
   * Reads the string extra, Base64-decodes it with flags 0, and merges the bytes into a new
   * NotificationArgs builder. Any exception raised while reading, decoding or parsing is caught
   * and logged, and null is returned instead.
   */
  protected final NotificationArgs parseNotificationArgs(Intent intent) {
    NotificationArgs notificationArgs = null;
    Bundle extras = intent.getExtras();
    try {
      byte[] notificationArgsBytes =
          Base64.decode(extras.getString("gcm.notification.set_notification_args"), 0);
      notificationArgs =
          (NotificationArgs) ((NotificationArgsBuilder) ((NotificationArgsBuilder) NotificationArgs.DEFAULT_INSTANCE
              .invoke(MethodKind.NEW_BUILDER, null))
              .mergeFrom(notificationArgsBytes))
              .build();
    } catch (
        Exception e) {
      Logger.log("GcmNotificationService", String.format("Exception: %s", e));
    }
    return notificationArgs;
  }

  /**
   * Scans the notification's cast ids one by one and returns true on the first equal match. A null
   * local id, or an empty list, gives false.
   */
  private boolean containsLocalCastId(NotificationArgs notificationArgs) {
    String localCastId = castIdProvider.getCastId();
    if (localCastId != null) {
      for (CastIdEntry castId : notificationArgs.castIds) {
        if (localCastId.equals(castId.castId)) {
          return true;
        }
      }
    }
    return false;
  }
}
