package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.zzb;

/** The safe-parcel writer ({@link zzb}) under the names that LocationSettingsConfiguration calls. */
public final class oib {
    private oib() {}

    public static int a(Parcel dest, int id) {
        return zzb.beginField(dest, id);
    }

    public static void a(Parcel dest, int id, String value) {
        zzb.zza(dest, id, value, false);
    }

    public static void b(Parcel dest, int start) {
        zzb.zzJ(dest, start);
    }
}
