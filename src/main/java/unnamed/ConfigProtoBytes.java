package unnamed;

import com.google.protobuf.nano.MessageNano;

/** The wire form of a configuration. */
public final class ConfigProtoBytes {
    private ConfigProtoBytes() {}

    public static byte[] toByteArray(ExperimentConfig config) {
        return MessageNano.toByteArray(config);
    }
}
