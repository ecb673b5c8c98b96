/*
 * Holds the dispatcher and root directory that file work is meant to use, both fixed at
 * construction. Companion is a plain shared Object.
 */
package unnamed;

import java.io.File;

/** Files of the voice search service under the app's files directory, used on its IO dispatcher. */
public final class FileManager {
    public static final Object Companion = new Object();

    public final DispatcherContext dispatcher;
    public final File directory;

    public FileManager(DispatcherContext dispatcher, File directory) {
        this.dispatcher = dispatcher;
        this.directory = directory;
    }
}
