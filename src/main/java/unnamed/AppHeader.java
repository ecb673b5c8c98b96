/*
 * An immutable value holding what a settings header shows; create passes its arguments straight to
 * the constructor without checks, so any reference field may be null.
 */
package unnamed;

import android.net.Uri;

/** The header beside a settings list: title, breadcrumb, description, icon and background. */
public final class AppHeader {
    public final String title;
    public final String breadcrumb;
    public final String description;
    public final Uri iconUri;
    public final int backgroundColor;

    private AppHeader(String title, String breadcrumb, String description, Uri iconUri,
            int backgroundColor) {
        this.title = title;
        this.breadcrumb = breadcrumb;
        this.description = description;
        this.iconUri = iconUri;
        this.backgroundColor = backgroundColor;
    }

    public static AppHeader create(String title, String breadcrumb, String description,
            Uri iconUri, int backgroundColor) {
        // The only way to build one, since the constructor is private; nothing is copied or
        // validated.
        return new AppHeader(title, breadcrumb, description, iconUri, backgroundColor);
    }
}
