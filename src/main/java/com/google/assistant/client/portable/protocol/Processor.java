/*
 * Wraps a native processor reached through a long handle and turns the serialized delta it returns
 * into a parsed ConversationDelta message. The public constructor asks the native side to create
 * the object and takes ownership of it. delete frees the native object at most once and zeroes the
 * handle, and finalize calls delete as a fallback. fetchDelta passes the current handle to native
 * code, so calling it after delete hands native code a zero handle.
 */
package com.google.assistant.client.portable.protocol;

import com.google.assistant.api.proto.AssistantConversation$ConversationDelta;

import unnamed.ExtensionRegistryLite;
import unnamed.GeneratedMessageLite;
import unnamed.InvalidProtocolBufferException;
import unnamed.MethodToInvoke;
import unnamed.UninitializedMessageException;

public class Processor {
  /**
   * Address of the native peer; zero once delete has run.
   */
  public long nativePtr;
  /**
   * True only when this object must free the native peer; delete clears it before freeing.
   */
  public boolean ownsNativePtr;
  protected Processor(long ptr, boolean ownsPtr) {
    ownsNativePtr = ownsPtr;
    nativePtr = ptr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and guarded by the zero check, so a second call or a later finalize does nothing;
   * the native delete runs only when this object owns the peer.
   */
  public final synchronized void delete() {
    if (nativePtr != 0) {
      if (ownsNativePtr) {
        ownsNativePtr = false;
        assistant_wrapperJNI.delete_Processor(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public Processor() {
    this(assistant_wrapperJNI.new_Processor__SWIG_0(), true);
  }

  /**
   * Returns null when the native side yields no bytes; otherwise parses them leniently and then
   * enforces required fields itself.
   */
  public final AssistantConversation$ConversationDelta fetchDelta() {
    byte bytes[] = assistant_wrapperJNI.Processor_getDeltaToSend(nativePtr, this);
    if (bytes == null) {
      return null;
    }
    try {
      ExtensionRegistryLite registry = ExtensionRegistryLite.getEmptyRegistry();
      GeneratedMessageLite message = GeneratedMessageLite.parsePartialFrom(AssistantConversation$ConversationDelta.DEFAULT_INSTANCE, bytes, registry);
      if (message != null) {
        // Check that the parsed message is initialized, using and storing the memoized result.
        boolean initialized;
        byte memoized = (Byte) message.dynamicMethod(MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED, null);
        // A memoized value of 1 means known initialized and 0 known uninitialized; any other value
        // means not yet computed, so the full check runs and its outcome is stored.
        if (memoized == 1) {
          initialized = true;
        } else if (memoized == 0) {
          initialized = false;
        } else {
          initialized = message.dynamicMethod(MethodToInvoke.IS_INITIALIZED, Boolean.FALSE) != null;
          message.dynamicMethod(MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED, initialized ? message : null);
        }
        if (!initialized) {
          InvalidProtocolBufferException exception = new UninitializedMessageException().asInvalidProtocolBufferException();
          exception.unfinishedMessage = message;
          throw exception;
        }
      }
      return (AssistantConversation$ConversationDelta) message;
    } catch (InvalidProtocolBufferException e) {
      // Both malformed bytes and missing required fields surface here as an unchecked
      // RuntimeException.
      throw new RuntimeException("Unable to parse com.google.assistant.api.proto.AssistantConversation.ConversationDelta protocol message.", e);
    }
  }

}
