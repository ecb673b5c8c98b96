/*
 * Each setting menu type carries a title string resource and builds a SettingItem for the menu
 * from it. The item's key comes from the type and SettingAction.INIT. Every toItem overload ends
 * in the four-argument one.
 */
package unnamed;

import android.content.res.Resources;

import com.google.android.katniss.R;

/**
 * Types of actions to be shown in the setting menu.
 */
public enum SettingCategory {
    /**
     * Launch detail PrivacyProgress.
     */
    SEARCH_PRIVACY(R.string.settings_search_privacy),

    /**
     * Launch detail account page.
     */
    SEARCH_ACCOUNT(R.string.settings_search_account),

    /**
     * Launch detail history page.
     */
    SEARCH_HISTORY(R.string.settings_search_history),

    /**
     * Invoke clear history dialog.
     */
    SEARCH_CLEAR_HISTORY(R.string.settings_clear_history),

    /**
     * Launch detail page to manage apps that are searchable.
     */
    SEARCH_SEARCHABLE_APPS(R.string.setting_searchable_app),

    /**
     * Invoke app selection dialog.
     */
    SEARCH_SEARCHABLE_APPS_SETTER(R.string.setting_searchable_app),

    /**
     * Set safe search type.
     */
    SEARCH_SAFE_SEARCH(R.string.setting_detail_safe_search),

    /**
     * Set temperature unit.
     */
    SEARCH_TEMPERATURE_UNIT(R.string.setting_detail_temperature_unit),

    /**
     * Speech overview.
     */
    SPEECH_OVERVIEW(R.string.settings_speech_overview_title),

    /**
     * Set speech language.
     */
    SPEECH_LANGUAGE(R.string.settings_speech_language),

    /**
     * Set speech output.
     */
    SPEECH_OUTPUT(R.string.settings_speech_output),

    /**
     * Block offensive words in speech.
     */
    SPEECH_BLOCK_OFFENSIVE(R.string.settings_speech_block_offensive);

    /**
     * Resolved through the given Resources on every call, so the title follows the resources'
     * current locale.
     */
    private final int mTitleResource;
    private final int mDescResource;

    /**
     * Every type is built with description resource 0, and 0 makes getDescription return null.
     */
    SettingCategory(int titleResource) {
        mTitleResource = titleResource;
        mDescResource = 0;
    }

    String getTitle(Resources res) {
        return res.getString(mTitleResource);
    }

    String getDescription(Resources res) {
        // With mDescResource at 0 the caller gets null, and the shorter toItem overloads pass that
        // null on as the item's description.
        return mDescResource != 0 ? res.getString(mDescResource) : null;
    }

    /**
     * The item is enabled and unchecked, and its description is getDescription's null.
     */
    public SettingItem toItem(Resources res) {
        return toItem(res, true);
    }

    /**
     * The checked argument becomes the item's enabled state, and the item itself is left
     * unchecked.
     */
    public SettingItem toItem(Resources res, boolean checked) {
        return toItem(res, getDescription(res), checked, false);
    }

    /**
     * Uses the caller's description in place of getDescription's, with the item enabled and
     * unchecked.
     */
    public SettingItem toItem(Resources res, String description) {
        return toItem(res, description, true, false);
    }

    /**
     * checked sets the action's enabled state and checkSet sets its checked state; the shorter
     * overloads pass enabled true and unchecked.
     */
    public SettingItem toItem(Resources res, String description, boolean checked, boolean checkSet) {
        // The key is the same for every call on one type, whatever the other arguments are.
        return new SettingItemBuilder()
                .key(getKey(this, SettingAction.INIT))
                .title(getTitle(res))
                .description(description)
                .enabled(checked)
                .checked(checkSet)
                .build();
    }

    /**
     * The key is built from the type and SettingAction.INIT, never from the title, so
     * SEARCH_SEARCHABLE_APPS and SEARCH_SEARCHABLE_APPS_SETTER share a title but not a type.
     */
    private String getKey(SettingCategory type, SettingAction behavior) {
        return new SettingKey<>(type, behavior).getKey();
    }
}
