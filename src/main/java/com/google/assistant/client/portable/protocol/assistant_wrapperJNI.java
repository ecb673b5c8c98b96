/*
 * Static bindings to native code for two native object types, Processor and ProcessorCallback. The
 * static initializer loads the library once, before any method can be bound. Each native object is
 * addressed by a long handle: a new_ function creates it and returns the handle, and the matching
 * delete_ frees it. Every handle must therefore be deleted exactly once and never passed again
 * afterwards. Most methods take the handle together with the Java object that wraps it.
 */
package com.google.assistant.client.portable.protocol;

import unnamed.NativeLibraries;

/**
 * The native methods of the Assistant client library (libassistant_wrapper), which Processor and
 * ProcessorCallback wrap. The library is loaded through the app's loader; where it is missing
 * (as here), the load is logged and a call throws UnsatisfiedLinkError.
 */
public class assistant_wrapperJNI {
    static {
        // Runs once, on the class's first use, so the library is loaded before any native method
        // is bound.
        NativeLibraries.load("assistant_wrapper");
    }

    public static native long new_Processor__SWIG_0();
    /**
     * After this call the handle points at freed memory and must not be used again.
     */
    public static native void delete_Processor(long ptr);
    /**
     * Takes both the handle and its Java wrapper and returns the delta as a byte array.
     */
    public static native byte[] Processor_getDeltaToSend(long ptr, Processor self);

    public static native long new_ProcessorCallback();
    public static native void delete_ProcessorCallback(long ptr);
    /**
     * Links the Java object to its native callback so that native code can call back into its Java
     * overrides. ownsPtr says whether the Java side owns the native object, and weakGlobal whether
     * the native side holds only a weak reference to the Java object.
     */
    public static native void ProcessorCallback_director_connect(ProcessorCallback self, long ptr,
            boolean ownsPtr, boolean weakGlobal);
    /**
     * Each callback method comes in two forms, following SWIG's director scheme. The plain form
     * dispatches as a virtual call, which may reach a Java override. The
     * SwigExplicitProcessorCallback form calls the native base implementation directly, which lets
     * a Java override reach the default behaviour without looping back into itself.
     */
    public static native void ProcessorCallback_performClientOperation(long ptr,
            ProcessorCallback self, String protoTypeUrl, int opType, byte[] op, byte[] content);
    public static native void ProcessorCallback_performClientOperationSwigExplicitProcessorCallback(
            long ptr, ProcessorCallback self, String protoTypeUrl, int opType, byte[] op,
            byte[] content);
    public static native void ProcessorCallback_sendToAssistantServer(long ptr,
            ProcessorCallback self, byte[] delta);
    public static native void ProcessorCallback_sendToAssistantServerSwigExplicitProcessorCallback(
            long ptr, ProcessorCallback self, byte[] delta);
    public static native void ProcessorCallback_logError(long ptr, ProcessorCallback self,
            String error);
    public static native void ProcessorCallback_logErrorSwigExplicitProcessorCallback(long ptr,
            ProcessorCallback self, String error);
    public static native void ProcessorCallback_logDebug(long ptr, ProcessorCallback self,
            String tag, String debug);
    public static native void ProcessorCallback_logDebugSwigExplicitProcessorCallback(long ptr,
            ProcessorCallback self, String tag, String debug);
    public static native void ProcessorCallback_onDeltaProcessed(long ptr, ProcessorCallback self,
            String tag);
    public static native void ProcessorCallback_onDeltaProcessedSwigExplicitProcessorCallback(
            long ptr, ProcessorCallback self, String tag);
    public static native void ProcessorCallback_onDeltaReceived(long ptr, ProcessorCallback self,
            String conversationId);
    public static native void ProcessorCallback_onDeltaReceivedSwigExplicitProcessorCallback(
            long ptr, ProcessorCallback self, String conversationId);
    public static native boolean ProcessorCallback_isInitialized(long ptr, ProcessorCallback self);
    public static native boolean ProcessorCallback_isInitializedSwigExplicitProcessorCallback(
            long ptr, ProcessorCallback self);
    public static native void ProcessorCallback_initialize(long ptr, ProcessorCallback self,
            String assistantDeviceSettings);
    public static native void ProcessorCallback_initializeSwigExplicitProcessorCallback(long ptr,
            ProcessorCallback self, String assistantDeviceSettings);
    public static native void ProcessorCallback_run(long ptr, ProcessorCallback self, String type,
            String payload);
    public static native void ProcessorCallback_runSwigExplicitProcessorCallback(long ptr,
            ProcessorCallback self, String type, String payload);
    public static native void ProcessorCallback_tearDown(long ptr, ProcessorCallback self);
    public static native void ProcessorCallback_tearDownSwigExplicitProcessorCallback(long ptr,
            ProcessorCallback self);
    public static native boolean ProcessorCallback_hasContentStore(long ptr,
            ProcessorCallback self);
    public static native boolean ProcessorCallback_hasContentStoreSwigExplicitProcessorCallback(
            long ptr, ProcessorCallback self);
    public static native void ProcessorCallback_readContent(long ptr, ProcessorCallback self,
            String contentUrl);
    public static native void ProcessorCallback_readContentSwigExplicitProcessorCallback(long ptr,
            ProcessorCallback self, String contentUrl);
    /**
     * The data comes as an array, with a separate long size.
     */
    public static native void ProcessorCallback_writeContent(long ptr, ProcessorCallback self,
            String contentUrl, byte[] b, long size);
    public static native void ProcessorCallback_writeContentSwigExplicitProcessorCallback(long ptr,
            ProcessorCallback self, String contentUrl, byte[] b, long size);
}
