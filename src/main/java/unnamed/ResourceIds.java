package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.common.internal.safeparcel.zzb;
import com.google.android.katniss.R;

/**
 * Resource ids that the views name through this holder; also the safe-parcel writer ({@link zzb})
 * under the names that the gms request and account parcelables call.
 */
public final class ResourceIds {
    private ResourceIds() {}

    public static int beginObjectHeader(Parcel parcel, int id) {
        return zzb.beginField(parcel, id);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        zzb.zzJ(parcel, start);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        zzb.zzc(parcel, id, value);
    }

    public static void writeLong(Parcel parcel, int id, long value) {
        zzb.zza(parcel, id, value);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        zzb.zza(parcel, id, value);
    }

    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        zzb.zza(parcel, id, value, writeNull);
    }

    public static void writeBundle(Parcel parcel, int id, Bundle value, boolean writeNull) {
        zzb.zza(parcel, id, value, writeNull);
    }

    public static void writeIBinder(Parcel parcel, int id, IBinder value, boolean writeNull) {
        zzb.zza(parcel, id, value, writeNull);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        zzb.zza(parcel, id, value, flags, writeNull);
    }

    public static void writeTypedArray(Parcel parcel, int id, Parcelable[] value, int flags, boolean writeNull) {
        zzb.zza(parcel, id, value, flags, writeNull);
    }

    /** Returns a string that must be neither null nor empty. */
    public static String checkString(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    public static final int backgroundImage = R.id.background_image;
    public static final int backgroundPlaceholder = R.id.background_placeholder;
    public static final int backgroundContent = R.id.background_content;
    public static final int backgroundA = R.id.background_a;
    public static final int backgroundB = R.id.background_b;
    public static final int backgroundLabel = R.id.background_label;
    public static final int backgroundLabelPrefix = R.string.background_label_prefix;
    public static final int faceCropTag = R.id.face_crop_tag;
    public static final int INITIAL_HINT = R.string.search_hint_initial;
    public static final int FALLBACK_HINT = R.string.search_hint_fallback;
}
