/*
 * Matches by name only: any file whose name starts with CreateOutputTask.PREFIX is accepted,
 * whatever its directory.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/** Accepts the hotword benchmark's results files. */
public final class BenchmarkFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(CreateOutputTask.PREFIX);
    }
}
