package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import java.io.IOException;

/**
 * A message of the protobuf-lite runtime, in the form the Assistant protocol code calls it:
 * parsed from bytes by parsePartialFrom(), asked through dynamicMethod() whether it is initialized, written back by
 * toByteArray(). Its fields stay in their wire form.
 */
public abstract class GeneratedMessageLite {
    private byte[] mBytes = new byte[0];
    private byte mMemoizedIsInitialized = -1;

    /** A new empty message of this one's type. */
    protected abstract GeneratedMessageLite newInstance();

    /** A message of the default instance's type from wire bytes; malformed bytes throw. */
    public static GeneratedMessageLite parsePartialFrom(GeneratedMessageLite defaultInstance, byte[] bytes, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        CodedInputByteBufferNano input = CodedInputByteBufferNano.newInstance(bytes);
        try {
            for (int tag = input.readTag(); tag != 0 && input.skipField(tag); tag = input.readTag()) {
            }
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage());
        }
        GeneratedMessageLite message = defaultInstance.newInstance();
        message.mBytes = bytes.clone();
        return message;
    }

    /**
     * GET_MEMOIZED_IS_INITIALIZED: the memoized initialized state (1 yes, 0 no, -1 not known);
     * IS_INITIALIZED: the message if it is initialized, else null (it has no required fields, so
     * it always is); SET_MEMOIZED_IS_INITIALIZED: memoizes the state (a non-null argument is
     * initialized).
     */
    public Object dynamicMethod(MethodToInvoke method, Object arg) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return mMemoizedIsInitialized;
            case IS_INITIALIZED:
                return this;
            default:
                mMemoizedIsInitialized = (byte) (arg != null ? 1 : 0);
                return null;
        }
    }

    public byte[] toByteArray() {
        return mBytes.clone();
    }
}
