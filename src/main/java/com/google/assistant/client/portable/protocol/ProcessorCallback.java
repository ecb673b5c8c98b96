/*
 * Java peer of a native callback object whose methods native code can invoke. The constructor
 * creates the native peer, takes ownership and registers this instance through director_connect.
 * Each method forwards to one of two JNI entry points: the plain one when the runtime class is
 * exactly ProcessorCallback, and the SwigExplicit one when a subclass is in use, so the two cases
 * take distinct native paths. Protocol message arguments cross as toByteArray bytes, with null
 * sent as null. Ownership and release follow the same pattern as Processor: delete frees once and
 * zeroes the handle, and finalize calls delete.
 */
package com.google.assistant.client.portable.protocol;

import com.google.android.apps.common.proguard.UsedFromDirector;
import com.google.assistant.api.proto.AssistantClientOp$ClientOp;
import com.google.assistant.api.proto.AssistantConversation$ConversationDelta;

@UsedFromDirector
public class ProcessorCallback {
  /**
   * Address of the native peer; zero after delete or swigDirectorDisconnect.
   */
  public long nativePtr;
  public boolean ownsNativePtr;
  protected ProcessorCallback(long ptr, boolean ownsPtr) {
    ownsNativePtr = ownsPtr;
    nativePtr = ptr;
  }

  /**
   * Maps a null callback to a zero handle, so a missing callback reaches native code as 0 instead
   * of throwing.
   */
  public static long getCPtr(ProcessorCallback callback) {
    return (callback == null) ? 0 : callback.nativePtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Not final, unlike Processor.delete, so subclasses may override it; the zero check keeps
   * repeated calls harmless.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (ownsNativePtr) {
        ownsNativePtr = false;
        assistant_wrapperJNI.delete_ProcessorCallback(nativePtr);
      }
      nativePtr = 0;
    }
  }

  /**
   * Clearing ownership first makes delete drop the handle without freeing the native peer.
   */
  protected void swigDirectorDisconnect() {
    ownsNativePtr = false;
    delete();
  }

  public ProcessorCallback() {
    this(assistant_wrapperJNI.new_ProcessorCallback(), true);
    // Runs after the handle exists, so the native peer learns which Java object to call back into.
    assistant_wrapperJNI.ProcessorCallback_director_connect(this, nativePtr, ownsNativePtr, true);
  }

  /**
   * For example, an op of null and content of null reach native code as two null arrays; a
   * non-null op is serialized on every call.
   */
  public void performClientOperation(String protoTypeUrl, int opType, AssistantClientOp$ClientOp op, byte content[]) {
    if (getClass() == ProcessorCallback.class) assistant_wrapperJNI.ProcessorCallback_performClientOperation(nativePtr, this, protoTypeUrl, opType, op != null ? op.toByteArray() : null, content); else assistant_wrapperJNI.ProcessorCallback_performClientOperationSwigExplicitProcessorCallback(nativePtr, this, protoTypeUrl, opType, op != null ? op.toByteArray() : null, content);
  }

  /**
   * The delta is serialized on each call; a null delta is passed as a null array.
   */
  public void sendToAssistantServer(AssistantConversation$ConversationDelta delta) {
    if (getClass() == ProcessorCallback.class) assistant_wrapperJNI.ProcessorCallback_sendToAssistantServer(nativePtr, this, delta != null ? delta.toByteArray() : null); else assistant_wrapperJNI.ProcessorCallback_sendToAssistantServerSwigExplicitProcessorCallback(nativePtr, this, delta != null ? delta.toByteArray() : null);
  }

  public void logError(String error) {
    if (getClass() == ProcessorCallback.class) assistant_wrapperJNI.ProcessorCallback_logError(nativePtr, this, error); else assistant_wrapperJNI.ProcessorCallback_logErrorSwigExplicitProcessorCallback(nativePtr, this, error);
  }

  public void logDebug(String tag, String debug) {
    if (getClass() == ProcessorCallback.class) assistant_wrapperJNI.ProcessorCallback_logDebug(nativePtr, this, tag, debug); else assistant_wrapperJNI.ProcessorCallback_logDebugSwigExplicitProcessorCallback(nativePtr, this, tag, debug);
  }

  public void onDeltaProcessed(String tag) {
    if (getClass() == ProcessorCallback.class) assistant_wrapperJNI.ProcessorCallback_onDeltaProcessed(nativePtr, this, tag); else assistant_wrapperJNI.ProcessorCallback_onDeltaProcessedSwigExplicitProcessorCallback(nativePtr, this, tag);
  }

  public void onDeltaReceived(String conversation_id) {
    if (getClass() == ProcessorCallback.class) assistant_wrapperJNI.ProcessorCallback_onDeltaReceived(nativePtr, this, conversation_id); else assistant_wrapperJNI.ProcessorCallback_onDeltaReceivedSwigExplicitProcessorCallback(nativePtr, this, conversation_id);
  }

  /**
   * The result comes entirely from native code; this class keeps no initialization state of its
   * own.
   */
  public boolean isInitialized() {
    return (getClass() == ProcessorCallback.class) ? assistant_wrapperJNI.ProcessorCallback_isInitialized(nativePtr, this) : assistant_wrapperJNI.ProcessorCallback_isInitializedSwigExplicitProcessorCallback(nativePtr, this);
  }

  public void initialize(String assistant_device_settings) {
    if (getClass() == ProcessorCallback.class) assistant_wrapperJNI.ProcessorCallback_initialize(nativePtr, this, assistant_device_settings); else assistant_wrapperJNI.ProcessorCallback_initializeSwigExplicitProcessorCallback(nativePtr, this, assistant_device_settings);
  }

  public void run(String type, String payload) {
    if (getClass() == ProcessorCallback.class) assistant_wrapperJNI.ProcessorCallback_run(nativePtr, this, type, payload); else assistant_wrapperJNI.ProcessorCallback_runSwigExplicitProcessorCallback(nativePtr, this, type, payload);
  }

  public void tearDown() {
    if (getClass() == ProcessorCallback.class) assistant_wrapperJNI.ProcessorCallback_tearDown(nativePtr, this); else assistant_wrapperJNI.ProcessorCallback_tearDownSwigExplicitProcessorCallback(nativePtr, this);
  }

  /**
   * Answered by native code, like isInitialized, with no Java-side cache.
   */
  public boolean hasContentStore() {
    return (getClass() == ProcessorCallback.class) ? assistant_wrapperJNI.ProcessorCallback_hasContentStore(nativePtr, this) : assistant_wrapperJNI.ProcessorCallback_hasContentStoreSwigExplicitProcessorCallback(nativePtr, this);
  }

  public void readContent(String content_url) {
    if (getClass() == ProcessorCallback.class) assistant_wrapperJNI.ProcessorCallback_readContent(nativePtr, this, content_url); else assistant_wrapperJNI.ProcessorCallback_readContentSwigExplicitProcessorCallback(nativePtr, this, content_url);
  }

  /**
   * The byte array and the separate size are handed to native code as given; nothing here checks
   * the size against b.length.
   */
  public void writeContent(String content_url, byte b[], long size) {
    if (getClass() == ProcessorCallback.class) assistant_wrapperJNI.ProcessorCallback_writeContent(nativePtr, this, content_url, b, size); else assistant_wrapperJNI.ProcessorCallback_writeContentSwigExplicitProcessorCallback(nativePtr, this, content_url, b, size);
  }

}
