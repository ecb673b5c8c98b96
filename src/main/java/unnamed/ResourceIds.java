/*
 * Gives the views their resource ids and wraps the gms safe-parcel writer zzb under descriptive
 * names. The write methods all take the parcel first and a field id second, then forward unchanged
 * to zzb. A caller brackets its fields between beginObjectHeader and finishObjectHeader, handing
 * the int from the first call to the second. The constants are read-only copies of R fields.
 */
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
    /**
     * Private, so the class is only a holder for static members and is never instantiated.
     */
    private ResourceIds() {}

    /**
     * The returned int is the start value that finishObjectHeader later takes, so every call here
     * must be paired with exactly one finishObjectHeader on the same parcel.
     */
    public static int beginObjectHeader(Parcel parcel, int id) {
        return zzb.beginField(parcel, id);
    }

    /**
     * start must be the value that the matching beginObjectHeader returned for this parcel.
     */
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

    /**
     * writeNull is passed through as given, unlike SafeParcelWriter, whose string writer always
     * passes false.
     */
    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        zzb.zza(parcel, id, value, writeNull);
    }

    public static void writeBundle(Parcel parcel, int id, Bundle value, boolean writeNull) {
        zzb.zza(parcel, id, value, writeNull);
    }

    public static void writeIBinder(Parcel parcel, int id, IBinder value, boolean writeNull) {
        zzb.zza(parcel, id, value, writeNull);
    }

    /**
     * flags is forwarded with the value, so the caller chooses the Parcelable write flags for the
     * nested object.
     */
    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        zzb.zza(parcel, id, value, flags, writeNull);
    }

    public static void writeTypedArray(Parcel parcel, int id, Parcelable[] value, int flags, boolean writeNull) {
        zzb.zza(parcel, id, value, flags, writeNull);
    }

    /** Returns a string that must be neither null nor empty. */
    public static String checkString(String value) {
        // TextUtils.isEmpty is true for null and for a zero-length string, so both "" and null
        // throw, while " " is returned because its length is 1.
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    /**
     * Each constant copies an R field, so renaming or removing the resource in XML breaks
     * compilation here rather than at runtime.
     */
    public static final int backgroundImage = R.id.background_image;
    public static final int backgroundPlaceholder = R.id.background_placeholder;
    public static final int backgroundContent = R.id.background_content;
    public static final int backgroundA = R.id.background_a;
    public static final int backgroundB = R.id.background_b;
    public static final int backgroundLabel = R.id.background_label;
    /**
     * Unlike its neighbours this is a string resource, not a view id, so it is for getString and
     * not findViewById.
     */
    public static final int backgroundLabelPrefix = R.string.background_label_prefix;
    public static final int faceCropTag = R.id.face_crop_tag;

    // The settings screens.
    public static final int SETTINGS_BREADCRUMB = R.string.settings_breadcrumb;
    public static final int SEARCH_BREADCRUMB = R.string.settings_search_breadcrumb;
    /**
     * Resolves to the same string as SETTINGS_BREADCRUMB, so both screens show the same breadcrumb
     * text.
     */
    public static final int SPEECH_BREADCRUMB = R.string.settings_breadcrumb;
    public static final int SAFE_SEARCH_TITLE = R.string.setting_detail_safe_search;
    public static final int ACCOUNT_TITLE = R.string.settings_search_account;
    public static final int PRIVACY_TITLE = R.string.settings_search_privacy;
    public static final int HISTORY_TITLE = R.string.settings_search_history;
    public static final int TEMPERATURE_UNIT_TITLE = R.string.setting_detail_temperature_unit;
    public static final int SEARCHABLE_APPS_TITLE = R.string.setting_searchable_app;
    public static final int SEARCHABLE_APPS_DESCRIPTION = R.string.settings_searchable_apps_description;
    public static final int SPEECH_TITLE = R.string.settings_speech_overview_title;
    public static final int SPEECH_LANGUAGE_TITLE = R.string.settings_speech_language;
    public static final int SPEECH_OUTPUT_TITLE = R.string.settings_speech_output;
    public static final int BLOCK_OFFENSIVE_TITLE = R.string.settings_speech_block_offensive;
    /**
     * The history, speech output and block offensive labels all share settings_on and
     * settings_off, so editing either string relabels all three switches at once.
     */
    public static final int HISTORY_ON = R.string.settings_on;
    public static final int HISTORY_OFF = R.string.settings_off;
    public static final int SPEECH_OUTPUT_ON = R.string.settings_on;
    public static final int SPEECH_OUTPUT_OFF = R.string.settings_off;
    public static final int BLOCK_OFFENSIVE_ON = R.string.settings_on;
    public static final int BLOCK_OFFENSIVE_OFF = R.string.settings_off;
    public static final int CELSIUS = R.string.settings_celsius;
    public static final int FAHRENHEIT = R.string.settings_fahrenheit;
    public static final int APP_ENABLED = R.string.settings_app_enabled;
    public static final int APP_DISABLED = R.string.settings_app_disabled;
    public static final int HEADER_BACKGROUND_COLOR = R.color.settings_header_background;
    public static final int SEARCH_ICON = R.drawable.settings_icon_search;
    public static final int SAFE_SEARCH_ICON = R.drawable.settings_icon_safe_search;
    public static final int PRIVACY_ICON = R.drawable.settings_icon_privacy;
    public static final int TEMPERATURE_UNIT_ICON = R.drawable.settings_icon_temperature;
    public static final int SPEECH_ICON = R.drawable.settings_icon_speech;
    public static final int LICENSES_WEB_VIEW = R.id.licenses_web_view;
    public static final int INITIAL_HINT = R.string.search_hint_initial;
    public static final int FALLBACK_HINT = R.string.search_hint_fallback;
}
