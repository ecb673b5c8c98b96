/*
 * Only holds the FileManager it is given; this class does no reporting itself.
 */
package unnamed;

/** Reports the voice search service's logs through its FileManager. */
public final class LogReporter {
    public final FileManager fileManager;

    public LogReporter(FileManager fileManager) {
        this.fileManager = fileManager;
    }
}
