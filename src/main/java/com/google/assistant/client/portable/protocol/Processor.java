package com.google.assistant.client.portable.protocol;

import com.google.assistant.api.proto.AssistantConversation$ConversationDelta;

import unnamed.abcx;
import unnamed.abdl;
import unnamed.abek;
import unnamed.abhc;
import unnamed.xj;

public class Processor {
  public long nativePtr;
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
   * Idempotent: the pointer is zeroed on the first call, so a later explicit call or the finalizer
   * does nothing. The native object is freed only when this wrapper owns it.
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

  public final AssistantConversation$ConversationDelta fetchDelta() {
    byte bytes[] = assistant_wrapperJNI.Processor_getDeltaToSend(nativePtr, this);
    // A null array from native code is returned as null rather than parsed.
    if (bytes == null) {
      return null;
    }
    try {
      abcx registry = abcx.aVp();
      abdl message = abdl.a(AssistantConversation$ConversationDelta.DEFAULT_INSTANCE, bytes, registry);
      if (message != null) {
        // Check that the parsed message is initialized, using and storing the memoized result.
        boolean initialized;
        byte memoized = (Byte) message.c(xj.SF, null);
        if (memoized == 1) {
          initialized = true;
        } else if (memoized == 0) {
          initialized = false;
        } else {
          initialized = message.c(xj.SE, Boolean.FALSE) != null;
          message.c(xj.SG, initialized ? message : null);
        }
        if (!initialized) {
          abek exception = new abhc().aWz();
          exception.shl = message;
          throw exception;
        }
      }
      return (AssistantConversation$ConversationDelta) message;
    } catch (abek e) {
      throw new RuntimeException("Unable to parse com.google.assistant.api.proto.AssistantConversation.ConversationDelta protocol message.", e);
    }
  }

}
