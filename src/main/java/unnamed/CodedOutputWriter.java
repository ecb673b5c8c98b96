/*
 * Pairs a coded output with a writer, made only through forOutput because the constructor is
 * private.
 */
package unnamed;

/** Writes messages into a coded output. */
public final class CodedOutputWriter {
    public final CodedOutput output;

    private CodedOutputWriter(CodedOutput output) {
        this.output = output;
    }

    /**
     * Returns a new writer on each call; nothing is cached.
     */
    public static CodedOutputWriter forOutput(CodedOutput output) {
        return new CodedOutputWriter(output);
    }
}
