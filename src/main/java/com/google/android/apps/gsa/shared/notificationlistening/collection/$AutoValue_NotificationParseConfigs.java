/*
 * Stores the values of a NotificationParseConfigs: three rule lists for the title, text and
 * sub-text, six on/off switches and a version number. The constructor takes them in a fixed order
 * and each getter returns its field as stored, so an instance never changes after construction.
 */
package com.google.android.apps.gsa.shared.notificationlistening.collection;

import unnamed.NotificationRuleList;

/** The value fields and getters of NotificationParseConfigs; AutoValue_NotificationParseConfigs parcels them. */
abstract class $AutoValue_NotificationParseConfigs extends NotificationParseConfigs {
    /**
     * Rule lists may be null, because the constructor stores whatever it is given without checks.
     */
    final NotificationRuleList titleRules;
    final NotificationRuleList textRules;
    final NotificationRuleList subTextRules;
    final boolean replyEnabled;
    final boolean mediaEnabled;
    final boolean actionsEnabled;
    final boolean senderEnabled;
    final boolean textEnabled;
    final boolean titleEnabled;
    final int version;

    /**
     * Arguments are assigned by position, so callers must pass the three rule lists, then the
     * reply, media, actions, sender, text and title switches, then the version. Passing
     * neighbouring booleans in the wrong order would swap them without any error.
     */
    $AutoValue_NotificationParseConfigs(NotificationRuleList titleRules, NotificationRuleList textRules,
            NotificationRuleList subTextRules, boolean replyEnabled, boolean mediaEnabled,
            boolean actionsEnabled, boolean senderEnabled, boolean textEnabled, boolean titleEnabled,
            int version) {
        this.titleRules = titleRules;
        this.textRules = textRules;
        this.subTextRules = subTextRules;
        this.replyEnabled = replyEnabled;
        this.mediaEnabled = mediaEnabled;
        this.actionsEnabled = actionsEnabled;
        this.senderEnabled = senderEnabled;
        this.textEnabled = textEnabled;
        this.titleEnabled = titleEnabled;
        this.version = version;
    }

    @Override
    public NotificationRuleList getTitleRules() {
        return titleRules;
    }

    @Override
    public NotificationRuleList getTextRules() {
        return textRules;
    }

    @Override
    public NotificationRuleList getSubTextRules() {
        return subTextRules;
    }

    @Override
    public boolean isReplyEnabled() {
        return replyEnabled;
    }

    @Override
    public boolean isMediaEnabled() {
        return mediaEnabled;
    }

    @Override
    public boolean isActionsEnabled() {
        return actionsEnabled;
    }

    @Override
    public boolean isSenderEnabled() {
        return senderEnabled;
    }

    @Override
    public boolean isTextEnabled() {
        return textEnabled;
    }

    @Override
    public boolean isTitleEnabled() {
        return titleEnabled;
    }

    @Override
    public int getVersion() {
        return version;
    }
}
