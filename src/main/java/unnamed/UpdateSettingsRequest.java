/*
 * The updates apply in the order they were added. Each Update has four public fields, all null
 * until set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Changes to an account's Assistant settings, each update setting one part. */
public final class UpdateSettingsRequest {
    public final List<Update> updates = new ArrayList<>();

    /** One change: a client's settings, an account, a device's settings or the mid. */
    public static final class Update {
        public ClientSettings clientSettings;
        public AccountInfo account;
        public DeviceSettings deviceSettings;
        public String mid;
    }
}
