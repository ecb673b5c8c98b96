/*
 * Records what update requests carry in shared static state (accounts keyed by name, appended
 * device settings, latest client settings and mid, which also sets the config's lowest presence
 * bit), then answers updates and gets alike with the stored accounts, locales and config; other
 * request types throw.
 */
package stubs.assistant;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AccountInfo;
import unnamed.AccountList;
import unnamed.AssistantConfig;
import unnamed.AssistantSettingsState;
import unnamed.ClientSettings;
import unnamed.DeviceSettings;
import unnamed.GetSettingsRequest;
import unnamed.SelectableItemList;
import unnamed.UpdateSettingsRequest;

/**
 * Stand-in for the Assistant settings server. It keeps the settings that it is sent (accounts,
 * device settings, the client's push setting, the mid) and answers every request with what it
 * holds. The locale choices and the configuration's ids are set by a test.
 */
public final class AssistantSettingsServer {
    public static final Map<String, AccountInfo> accounts = new LinkedHashMap<>();
    public static final List<DeviceSettings> devices = new CopyOnWriteArrayList<>();
    public static final SelectableItemList locales = new SelectableItemList();
    public static AssistantConfig config = new AssistantConfig();
    public static ClientSettings clientSettings;
    public static String mid;

    private AssistantSettingsServer() {}

    public static synchronized void reset() {
        accounts.clear();
        devices.clear();
        locales.items.clear();
        config = new AssistantConfig();
        clientSettings = null;
        mid = null;
    }

    public static synchronized AssistantSettingsState handle(Object request) {
        if (request instanceof UpdateSettingsRequest) {
            for (UpdateSettingsRequest.Update update : ((UpdateSettingsRequest) request).updates) {
                if (update.account != null) {
                    accounts.put(update.account.accountName, update.account);
                }
                if (update.deviceSettings != null) {
                    devices.add(update.deviceSettings);
                }
                if (update.clientSettings != null) {
                    clientSettings = update.clientSettings;
                }
                if (update.mid != null) {
                    mid = update.mid;
                    config.presenceBits |= 1;
                }
            }
        } else if (!(request instanceof GetSettingsRequest)) {
            throw new IllegalArgumentException("Unknown request " + request);
        }
        AssistantSettingsState state = new AssistantSettingsState();
        state.accounts = new AccountList();
        state.accounts.items.addAll(accounts.values());
        state.items = locales;
        state.config = config;
        return state;
    }
}
