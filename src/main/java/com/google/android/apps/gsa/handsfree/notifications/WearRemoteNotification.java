/*
 * Reads a platform Notification's title, text and actions into the remote-notification form,
 * optionally narrowed to one action chosen by index. Title and text come from the notification
 * extras. getActionList copies each Notification.Action into a WearAction, then converts these
 * into RemoteAction objects, taking each action's type from a voice trigger id stored in its
 * extras. getDeviceTriggeredActionType builds on getActionList, and toString and describeTo call
 * all of these methods, so each dump recomputes the lists. The parcel form adds the action index
 * and the query after the base fields.
 */
package com.google.android.apps.gsa.handsfree.notifications;

import android.app.Notification;
import android.app.RemoteInput;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.ProguardMustNotDelete;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.RemoteAction;
import unnamed.RemoteActionInput;
import unnamed.WearRemoteNotificationCreator;
import unnamed.Logger;
import unnamed.DebugValues;
import unnamed.DumpWriter;
import unnamed.ValueList;
import unnamed.NotificationUtil;
import unnamed.WearAction;
import unnamed.WearRemoteInput;

@ProguardMustNotDelete
public class WearRemoteNotification extends BaseRemoteNotification {
  public static final Parcelable.Creator<WearRemoteNotification> CREATOR =
      new WearRemoteNotificationCreator();

  /**
   * A negative value means no action was triggered on the device; zero or more selects one action
   * from the notification's action array.
   */
  public int deviceTriggeredActionIndex;
  public Query deviceTriggeredQuery = null;

  @Override
  public final String getTitle() {
    Bundle wearableExtender = NotificationUtil.getExtras(this.notification);
    if (wearableExtender == null) {
      return "";
    }
    // The key is the platform's standard title extra; a missing extras bundle or a missing title
    // yields an empty string rather than null.
    CharSequence title = wearableExtender.getCharSequence("android.title");
    return title == null ? "" : title.toString();
  }

  @Override
  public final List<String> getTextList() {
    Bundle wearableExtender = NotificationUtil.getExtras(this.notification);
    if (wearableExtender == null) {
      return Collections.emptyList();
    }
    CharSequence wearableExtenderText = wearableExtender.getCharSequence("android.text");
    if (wearableExtenderText == null) {
      return Collections.emptyList();
    }
    // At most one entry is returned: the single text extra, or an empty list when it is missing.
    return ValueList.of(wearableExtenderText.toString());
  }

  @Override
  public final List<RemoteAction> getActionList() {
    Notification.Action[] actions = null;
    int actionListTemp2Size = 0;
    List<WearAction> tempList = null;

    actions = this.notification.actions;
    if (actions != null) {
      actionListTemp2Size = actions.length;
    }
    // A notification without an actions array gives a size of 0, so the loop is skipped and an
    // empty list is returned below.
    tempList = new ArrayList(actionListTemp2Size);

    int j;
    for (int i = 0; i < actionListTemp2Size; ++i) {
      Notification.Action wearActionAux = this.notification.actions[i];
      RemoteInput[] remoteInputs = wearActionAux.getRemoteInputs();
      WearRemoteInput[] wearRemoteInputs = null;
      if (remoteInputs != null) {
        wearRemoteInputs = new WearRemoteInput[remoteInputs.length];
        // Each platform RemoteInput is copied field by field; an action without remote inputs
        // keeps a null array, which convertAction checks.
        for (j = 0; j < remoteInputs.length; ++j) {
          RemoteInput remoteInput = remoteInputs[j];
          wearRemoteInputs[j] = new WearRemoteInput(remoteInput.getResultKey(),
              remoteInput.getLabel(),
              remoteInput.getChoices(),
              remoteInput.getAllowFreeFormInput(),
              remoteInput.getExtras(),
              null);
        }
      }
      boolean wearActionAuxGeneratedReplies;
      // Generated replies are allowed if the compatibility extra says so; from API 24 the
      // platform's own action flag is also accepted.
      if (Build.VERSION.SDK_INT >= 24)
        wearActionAuxGeneratedReplies = ((wearActionAux.getExtras().getBoolean("android.support.allowGeneratedReplies"))
                || (wearActionAux.getAllowGeneratedReplies()));
      else {
        wearActionAuxGeneratedReplies = wearActionAux.getExtras().getBoolean("android.support.allowGeneratedReplies");
      }

      tempList.add(new WearAction(wearActionAux.icon,
          wearActionAux.title,
          wearActionAux.actionIntent,
          wearActionAux.getExtras(),
          wearRemoteInputs,
          null,
          wearActionAuxGeneratedReplies));
    }

    List actionList = new ArrayList(tempList.size());
    RemoteAction remoteAction;
    if (this.deviceTriggeredActionIndex >= 0) {
      // The index must fall within the copied list; e.g. an index of 2 with two actions fails
      // because 2 > 1, and the whole result is an empty list.
      if (this.deviceTriggeredActionIndex > tempList.size() - 1) {
        Logger.error("WearRemoteNotification", "getActionList(). Device triggered action index (%d) > action list size (%d) - 1.", this.deviceTriggeredActionIndex, tempList.size());
        return Collections.emptyList();
      }
      // Only the selected action is converted; if it has no PendingIntent, the result is also
      // empty.
      remoteAction = convertAction((WearAction) tempList.get(this.deviceTriggeredActionIndex));
      if (remoteAction != null) {
        actionList.add(remoteAction);
      }
    } else {
      // Without a triggered index every action is converted, and actions that fail conversion are
      // dropped. The result can therefore be shorter than the notification's action array.
      for (WearAction action : tempList) {
        remoteAction = convertAction(action);
        if (remoteAction != null) {
          actionList.add(remoteAction);
        }
      }
    }
   
    return actionList;
  }

  @Override
  public final int getDeviceTriggeredActionType() {
    RemoteAction remoteAction = null;
    // A negative index gives no action, so the method logs an error and returns 0; toString and
    // describeTo reach this path for every notification without a triggered action.
    if (this.deviceTriggeredActionIndex < 0) {
      remoteAction = null;
    } else {
      List actionList = getActionList();
      // Selecting by index yields at most one action, so any other size means the index was out of
      // range or the action could not be converted.
      if (actionList.size() == 1)
        remoteAction = (RemoteAction) actionList.get(0);
      else {
        Logger.error("WearRemoteNotification", "getDeviceTriggeredRemoteNotificationAction(). Action list size (%d) != 1.", actionList.size());
      }

    }

    if (remoteAction == null) {
      Logger.error("WearRemoteNotification", "getDeviceTriggeredActionType(). No device triggered action found.");
      return 0;
    }
    // Only the chat-message type maps to 172; every other action type, including the unknown one,
    // maps to 153.
    if (remoteAction.actionType.equals("com.google.android.googlequicksearchbox.CHAT_MESSAGE")) {
      return 172;
    }
    return 153;
  }

  private final RemoteAction convertAction(WearAction wearAction) {
    // An action without a PendingIntent is rejected with null, and both callers skip null results.
    if (wearAction.actionIntent == null) {
      Logger.error("WearRemoteNotification", "convertActionToRemoteNotificationAction(). Action without PendingIntent.");
      return null;
    }

    String voiceTriggerId = getVoiceTriggerId(wearAction);

    // The unknown type remains only when the action has no voice trigger id; the null check is
    // needed because a switch on a null String throws.
    String actionType = "com.google.android.googlequicksearchbox.UNKNOWN";
    if (voiceTriggerId!=null)
    switch (voiceTriggerId){
    case "NotificationActionExtras.REPLY_VOICE_TRIGGER_ID":
      actionType = "com.google.android.googlequicksearchbox.CHAT_MESSAGE";
      break;
    case "NotificationActionExtras.READ_VOICE_TRIGGER_ID":
      actionType = "com.google.android.googlequicksearchbox.READ_NOTIFICATION";
      break;
    default:
      // Unrecognized trigger ids are used as the action type unchanged.
      actionType = voiceTriggerId;
    }


   
    RemoteAction remoteAction = new RemoteAction(actionType,
        wearAction.title.toString(),
        wearAction.actionIntent);
    if (wearAction.remoteInputs != null) {
      // Each remote input becomes an input entry keyed by its result key, in the order of the
      // action's input array.
      for (WearRemoteInput wearInput : wearAction.remoteInputs) {
        RemoteActionInput input = new RemoteActionInput(wearInput.resultKey, wearInput);
        remoteAction.inputs.add(input);
      }
    }

    return remoteAction;
  }

  /**
   * Returns null when the extras hold no trigger id; a ClassCastException from a non-String value
   * is logged and also yields null.
   */
  public static String getVoiceTriggerId(WearAction wearAction) {
    String result = null;
    try {
      result =  wearAction.extras.getString("NotificationActionExtras.VOICE_TRIGGER_ID_KEY");
    } catch (ClassCastException e) {
      Logger.error("WearRemoteNotification", "getVoiceTriggerId(). Non-String found for getVoiceTriggerId. Defaulting to null");
    }
    return result;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The base fields must be written first because the parcel constructor calls super(in) before
    // it reads the index and the query.
    super.writeToParcel(out, flags);
    out.writeInt(this.deviceTriggeredActionIndex);
    out.writeParcelable(this.deviceTriggeredQuery, flags);
  }

  public WearRemoteNotification(Parcel in) {
    super(in);
    this.deviceTriggeredActionIndex = in.readInt();
    this.deviceTriggeredQuery = ((Query) in.readParcelable(Query.class.getClassLoader()));
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("\nWearRemoteNotification");
    sb.append(super.toString());

    sb.append("\n\tDevice Triggered Action Type=").append(getDeviceTriggeredActionType());
    sb.append("\n\tDevice Triggered Action Query=").append(this.deviceTriggeredQuery);
    sb.append("\n\tTitle=").append(getTitle());
    sb.append("\n\tText List=").append(getTextList());
    sb.append("\n\tAction List=").append(getActionList());

    return sb.toString();
  }

  @Override
  public final void describeTo(DumpWriter dumpWriter) {
    super.describeTo(dumpWriter);
    dumpWriter.dumpTitle("WearRemoteNotification");
    dumpWriter.forKey("Device Triggered Action Type").dumpValue(DebugValues.of(Integer.valueOf(getDeviceTriggeredActionType())));
    dumpWriter.forKey("Device Triggered Action Query").dumpValue(DebugValues.ofText(String.valueOf(this.deviceTriggeredQuery)));
    dumpWriter.forKey("Title").dumpValue(DebugValues.ofText(getTitle()));
    dumpWriter.forKey("Text List").dumpValue(DebugValues.ofText(getTextList().toString()));
    // Each converted action is dumped as its own child entry after the flat keys.
    for (RemoteAction remoteAction : getActionList())
      dumpWriter.dumpChild(remoteAction);
  }
}
