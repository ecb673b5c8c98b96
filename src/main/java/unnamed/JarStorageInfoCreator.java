/*
 * Hands ParcelCreator the constructor references for one JarStorageInfo and for an array of them.
 */
package unnamed;

import com.google.android.apps.gsa.shared.velour.JarStorageInfo;

/** Reads a JarStorageInfo from a parcel. */
public final class JarStorageInfoCreator extends ParcelCreator<JarStorageInfo> {
    public JarStorageInfoCreator() {
        super(JarStorageInfo::new, JarStorageInfo[]::new);
    }
}
