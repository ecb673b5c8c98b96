package unnamed;

/** A proto message that is parcelled as its bytes. */
public interface LiteProto {
}
