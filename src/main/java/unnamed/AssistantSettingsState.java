/*
 * A plain holder of three fields that the settings server fills; each stays null until it is set.
 */
package unnamed;

/** The Assistant settings as the server has them: accounts, locale choices and configuration. */
public final class AssistantSettingsState {
    public AccountList accounts;
    public SelectableItemList items;
    public AssistantConfig config;
}
