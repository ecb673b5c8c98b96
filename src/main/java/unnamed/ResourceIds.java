package unnamed;

import com.google.android.katniss.R;

/** Resource ids that the views name through this holder. */
public final class ResourceIds {
    private ResourceIds() {}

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
