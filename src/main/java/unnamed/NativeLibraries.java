/*
 * Loads each named library in argument order through the current loader, which is
 * System.loadLibrary by default; setLoader replaces it for every later call.
 */
package unnamed;

import android.util.Log;

/** Loads native libraries through the installed loader; a library that is missing is logged. */
public final class NativeLibraries {
    /** Loads one library by name. */
    public interface Loader {
        void load(String library);
    }

    private static Loader loader = System::loadLibrary;

    private NativeLibraries() {}

    public static void setLoader(Loader newLoader) {
        loader = newLoader;
    }

    public static void load(String... libraries) {
        for (String library : libraries) {
            try {
                loader.load(library);
            } catch (UnsatisfiedLinkError e) {
                Log.w("NativeLibraries", "Native library not loaded: " + library, e);
            }
        }
    }
}
