/*
 * Turns an incoming messaging broadcast into a request to the search service. onReceive injects
 * dependencies on first use and copies the intent's message id and optional extras into a
 * GcmMessage. It wraps that message as a typed request extension and sends it with a client config
 * marking a GCM client. The broadcast is kept alive with goAsync. The resulting pending result is
 * handed both to a completion callback and to a delayed task on the same service connection, each
 * using nine seconds.
 */
package com.google.android.apps.gsa.gcm;

import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gsa.search.shared.service.ClientConfig;

import java.util.concurrent.TimeUnit;

import unnamed.Components;
import unnamed.PendingResultListener;
import unnamed.AsyncBroadcastResult;
import unnamed.ReceiverInjector;
import unnamed.RequestConverter;
import unnamed.ClientConfigBuilder;
import unnamed.RequestExtensions;
import unnamed.GcmMessage;
import unnamed.SearchCalls;
import unnamed.TaskExecutor;
import unnamed.SearchServiceConnection;
import unnamed.IntentParser;
import unnamed.ClientType;
import unnamed.PendingSearchResult;
import unnamed.InstanceProvider;
import unnamed.BaseBroadcastReceiver;

public class GcmBroadcastReceiver extends BaseBroadcastReceiver {
  public InstanceProvider intentParserProvider;
  public boolean injected = false;
  public TaskExecutor taskExecutor;
  public InstanceProvider searchServiceProvider;
  public InstanceProvider auxiliaryProvider;

  @Override
  public void onReceive(final Context context, Intent intent) {
    // Injection fills the provider and executor fields. It runs once per receiver instance, and
    // all later code in this method relies on those fields being set.
    if (!this.injected) {
      ((ReceiverInjector) Components.get(context.getApplicationContext(), ReceiverInjector.class))
          .inject(this);
      this.injected = true;
    }
    IntentParser intentParser = (IntentParser) this.intentParserProvider.get();

    GcmMessage gcmMessage = new GcmMessage();
    // The message id is required: a null id aborts with a NullPointerException before any request
    // is built.
    String messageId = intentParser.parseMessageId(intent);
    if (messageId == null) {
      throw new NullPointerException();
    }
    // Each populated field sets its own presence bit: 2 for the id, 1 for the sender, 4 for the
    // raw bytes and 8 for the base64 text. A message with an id and a sender therefore ends with
    // hasBits 3.
    gcmMessage.hasBits |= 2;
    gcmMessage.messageId = messageId;

    // Checking hasExtra and then null means an extra that is present but null throws rather than
    // being skipped.
    if (intent.hasExtra("from")) {
      String sender = intent.getStringExtra("from");
      if (sender == null) {
        throw new NullPointerException();
      }
      gcmMessage.hasBits |= 1;
      gcmMessage.sender = sender;
    }
    if (intent.hasExtra("rawData")) {
      byte[] rawData = intent.getByteArrayExtra("rawData");
      if (rawData == null) {
        throw new NullPointerException();
      }
      gcmMessage.hasBits |= 4;
      gcmMessage.rawData = rawData;
    }
    if (intent.hasExtra("rawDataBase64")) {
      String rawDataBase64 = intent.getStringExtra("rawDataBase64");
      if (rawDataBase64 == null) {
        throw new NullPointerException();
      }
      gcmMessage.hasBits |= 8;
      gcmMessage.rawDataBase64 = rawDataBase64;
    }

    RequestExtensions requestExtensions = new RequestExtensions();
    requestExtensions.setType(53);
    requestExtensions.setExtension(GcmMessage.extension, gcmMessage);

    ClientConfigBuilder clientConfigBuilder = new ClientConfigBuilder();
    clientConfigBuilder.clientType = ClientType.GCM;
    clientConfigBuilder.flags = 1L;
    clientConfigBuilder.clientName = "search";

    final ClientConfig clientConfig = clientConfigBuilder.build();

    // goAsync must be called while still inside onReceive; it lets the receiver return while the
    // search call runs, and this wrapper is what later finishes the broadcast.
    final AsyncBroadcastResult finishReceiver = new AsyncBroadcastResult(
        goAsync(), isOrderedBroadcast());

    final PendingSearchResult pendingSearchResult = SearchCalls.send(context
        .getApplicationContext(), clientConfig, (SearchServiceConnection) this.searchServiceProvider
        .get(), RequestConverter.toRequest(requestExtensions), TimeUnit.SECONDS.toMillis(9L),
        this.taskExecutor);

    ((SearchServiceConnection) this.searchServiceProvider.get()).addCallback(pendingSearchResult,
        new PendingResultListener("finishPendingResultFromSearchService", 2, 0, finishReceiver));
    ((SearchServiceConnection) this.searchServiceProvider.get())
        .scheduleDelayed(finishReceiver, TimeUnit.SECONDS.toMillis(9L));
  }
}
