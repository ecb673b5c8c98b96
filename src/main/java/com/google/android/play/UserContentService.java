/*
 * Holds shared constants for the Play content service: Bundle key names for fields of each
 * returned document, integer backend ids and a data-type id, and intent action strings for binding
 * to the service and for announcing content updates.
 */
package com.google.android.play;

public class UserContentService
{
  public static final int BOOKS_BACKEND_ID = 1;
  public static final int DATA_TYPE_WHATS_NEXT = 0;
  public static final String FINSKY_DOC_ID = "Play.FinskyDocId";
  public static final String IMAGE_URI = "Play.ImageUri";
  public static final String IS_GENERATED_IMAGE = "Play.IsGenerated";
  public static final String LAST_UPDATE_TIME_MILLIS = "Play.LastUpdateTimeMillis";
  public static final int MAGAZINES_BACKEND_ID = 6;
  public static final int MOVIES_BACKEND_ID = 4;
  public static final int MUSIC_BACKEND_ID = 2;
  public static final String REASON = "Play.Reason";
  /**
   * This is the interface descriptor string from IUserContentService with ".BIND" appended.
   */
  public static final String USER_CONTENT_BINDER_ACTION = "com.google.android.play.IUserContentService.BIND";
  public static final String USER_CONTENT_CHANGED_ACTION = "com.google.android.play.CONTENT_UPDATE";
  public static final String USER_CONTENT_CHANGED_BACKEND_ID = "Play.BackendId";
  public static final String USER_CONTENT_CHANGED_DATA_TYPE = "Play.DataType";
  public static final String VIEW_INTENT = "Play.ViewIntent";
}
