/*
 * Maps an integer corpus id to per-corpus resources: one method picks an action-button drawable
 * id, and the other loads a primary-text ColorStateList. Both switch on the same five constants
 * and send every other value to a multi default.
 */
package com.google.android.play.utils;

import android.content.Context;
import android.content.res.ColorStateList;

import com.google.android.play.R;

/**
 * Utility class that helps in tinting of corpus dependent views.
 */
public class PlayCorpusUtils {

  /**
   * Ids run from 0 to 9, but only OCEAN, MUSIC, ANDROID_APPS, YOUTUBE and MAGAZINES get their own
   * resources below.
   */
  public static final int MULTI_CONTAINER = 0;
  public static final int OCEAN = 1;
  public static final int MUSIC = 2;
  public static final int ANDROID_APPS = 3;
  public static final int YOUTUBE = 4;

  public static final int HARDWARE = 5;

  public static final int MAGAZINES = 6;

  public static final int TV = 7;

  public static final int NEWS = 8;

  public static final int PERSON = 9;

  public static int getPlayActionButtonBackgroundDrawable(
      Context context, int backenId) {
    int drawableId;
    switch (backenId) {
      case ANDROID_APPS:
        drawableId = R.drawable.play_action_button_apps;
        break;
      case OCEAN:
        drawableId = R.drawable.play_action_button_books;
        break;
      case MAGAZINES:
        drawableId = R.drawable.play_action_button_magazines;
        break;
      case MUSIC:
        drawableId = R.drawable.play_action_button_music;
        break;
      case YOUTUBE:
        drawableId = R.drawable.play_action_button_movies;
        break;
      // MULTI_CONTAINER, HARDWARE, TV, NEWS, PERSON and any unlisted value land here; for example,
      // an id of 8 gives play_action_button_multi.
      default:
        drawableId = R.drawable.play_action_button_multi;
        break;
    }
    return drawableId;
  }

  public static ColorStateList getPrimaryTextColor(Context context, int backendId) {
    int colorId;
    switch (backendId) {
      case ANDROID_APPS:
        colorId = R.color.apps_primary_text;
        break;
      case OCEAN:
        colorId = R.color.books_primary_text;
        break;
      case MAGAZINES:
        colorId = R.color.magazines_primary_text;
        break;
      case MUSIC:
        colorId = R.color.music_primary_text;
        break;
      case YOUTUBE:
        colorId = R.color.movies_primary_text;
        break;
      default:
        colorId = R.color.multi_primary_text;
        break;
    }
    // Unlike the drawable lookup, which returns the bare id, this resolves the chosen color into a
    // ColorStateList through the context's resources.
    return context.getResources().getColorStateList(colorId);
  }
}
