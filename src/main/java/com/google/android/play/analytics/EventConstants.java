/*
 * Groups the string constants for analytics events into three parts: KEYS holds parameter names,
 * TAGS holds event names and VALUES holds parameter values. Its one method turns the device's
 * current screen orientation into one of the orientation value strings.
 */
package com.google.android.play.analytics;

import android.content.Context;

public class EventConstants
{
  /**
   * Reads the orientation from the Context's current resource configuration every time it is
   * called, so the result follows rotation. The codes 1, 2 and 3 are Android's Configuration
   * portrait, landscape and square constants. For example, a device held sideways reports 2 and
   * gets "landscape". Any other code, including 0 for undefined, falls to the default and gets
   * "undefined".
   */
  public static String getOrientationValue(Context context)
  {
    String str;
    switch (context.getResources().getConfiguration().orientation)
    {
    case 1:
      str = VALUES.ORIENTATION_PORTRAIT;
      break;
    case 2:
      str = VALUES.ORIENTATION_LANDSCAPE;
      break;
    case 3:
      str = VALUES.ORIENTATION_SQUARE;
      break;
    default:
      str = VALUES.ORIENTATION_UNDEFINED;
    }
    return str;
  }

  /**
   * Parameter names to attach to an event. Several of them, such as ORIENTATION, ACTION_AREA,
   * TASK_TYPE and VISIBILITY, have matching value strings in VALUES.
   */
  public static abstract interface KEYS
  {
    public static final String ACTION_AREA = "actionArea";
    public static final String ACTIVE_SCREEN = "activeScreen";
    public static final String FAILURE_MESSAGE = "failureMsg";
    public static final String FAILURE_REASON = "failureReason";
    public static final String ORIENTATION = "orientation";
    public static final String PAGE_NAME = "pageName";
    public static final String PIN_STATUS = "pinStatus";
    public static final String REFERRER = "referrer";
    public static final String SCREEN_DENSITY = "screenDensity";
    public static final String SCREEN_HEIGHT = "screenHeight";
    public static final String SCREEN_WIDTH = "screenWidth";
    public static final String SDK_INT = "sdkInt";
    public static final String TASK_TYPE = "taskType";
    public static final String TIME_MS = "timeMs";
    public static final String VISIBILITY = "visibility";
  }

  /**
   * Event names. Each one is a short camel-case string, apart from the lowercase single words.
   */
  public static abstract interface TAGS
  {
    public static final String FAILURE = "failure";
    public static final String GO_BACK = "goBack";
    public static final String GO_UP = "goUp";
    public static final String HELP = "help";
    public static final String MENU = "menu";
    public static final String PAGE_VIEW = "pageView";
    public static final String SEARCH = "search";
    public static final String SETTINGS = "settings";
    public static final String SHOW_CONTEXT_MENU = "showContextMenu";
    public static final String START = "start";
    public static final String STOP = "stop";
    public static final String TOUCH_EVENT = "touchEvent";
    public static final String WTF = "wtf";
  }

  /**
   * Booleans are written as the strings "1" and "0", not as "true" and "false". The name prefixes
   * show which key each value belongs to, for example TASK_TYPE_BG and TASK_TYPE_UI for TASK_TYPE.
   */
  public static abstract interface VALUES
  {
    public static final String ACTION_AREA_ACTION_BAR = "actionBar";
    public static final String ACTION_AREA_BUTTON = "button";
    public static final String ACTION_AREA_CONTEXT_MENU = "contextMenu";
    public static final String ACTION_AREA_LIST_ELEMENT = "listElement";
    public static final String ACTION_AREA_OPTIONS_MENU = "optionsMenu";
    public static final String FALSE = "0";
    public static final String ORIENTATION_LANDSCAPE = "landscape";
    public static final String ORIENTATION_PORTRAIT = "portrait";
    public static final String ORIENTATION_SQUARE = "square";
    public static final String ORIENTATION_UNDEFINED = "undefined";
    public static final String SELECTED = "selected";
    public static final String TASK_TYPE_BG = "bg";
    public static final String TASK_TYPE_UI = "ui";
    public static final String TRUE = "1";
    public static final String UNSELECTED = "unselected";
    public static final String VISIBILITY_GONE = "gone";
    public static final String VISIBILITY_INVISIBLE = "invisible";
    public static final String VISIBILITY_VISIBLE = "visible";
  }
}
