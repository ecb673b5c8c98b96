/*
 * Defines the read-only contract of a notification parse configuration: title, text and subtext
 * rule lists, six feature flags, and a version number. It also builds one shared DEFAULT instance
 * through the builder when the class loads.
 */
package com.google.android.apps.gsa.shared.notificationlistening.collection;

public abstract class NotificationParseConfigs implements android.os.Parcelable {
  public static final NotificationParseConfigs DEFAULT;

  static {
   // DEFAULT is given three empty rule lists, every flag set to false and a fixed version of
   // 60400, so it carries no rules and turns on no feature.
   unnamed.NotificationParseConfigsBuilder builder = new unnamed.NotificationParseConfigsBuilder();
   builder.titleRules = unnamed.NotificationRuleList.copyOf(new java.util.ArrayList<>());
   builder.textRules = unnamed.NotificationRuleList.copyOf(new java.util.ArrayList<>());
   builder.subTextRules = unnamed.NotificationRuleList.copyOf(new java.util.ArrayList<>());
   builder.replyEnabled = false;
   builder.mediaEnabled = false;
   builder.actionsEnabled = false;
   builder.senderEnabled = false;
   builder.textEnabled = false;
   builder.titleEnabled = false;
   builder.version = 60400;
   // DEFAULT is assigned only after every builder field is set. Because build() runs in the static
   // initializer, an exception there would stop the class from loading at all.
   DEFAULT = builder.build();
  }

  public abstract unnamed.NotificationRuleList getTitleRules();

  public abstract unnamed.NotificationRuleList getTextRules();

  public abstract unnamed.NotificationRuleList getSubTextRules();

  public abstract boolean isReplyEnabled();

  public abstract boolean isMediaEnabled();

  public abstract boolean isActionsEnabled();

  public abstract boolean isSenderEnabled();

  public abstract boolean isTextEnabled();

  public abstract boolean isTitleEnabled();

  public abstract int getVersion();
}
