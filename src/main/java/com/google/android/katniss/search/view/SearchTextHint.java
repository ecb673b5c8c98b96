package com.google.android.katniss.search.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextSwitcher;

import java.util.Random;

import unnamed.HintState;
import unnamed.HintViewFactory;
import unnamed.ResourceIds;
import unnamed.RotateTask;
import unnamed.StyleableIds;
import unnamed.UiIds;

/**
 * A {@link TextSwitcher} that shows search hints.
 * <p>
 * The hint style and colors can be customized through XML attributes.
 */
public class SearchTextHint extends TextSwitcher {

  public Resources resources;
  String fallbackHint;
  public Context context;

  public Random random;
  /** Available hints. */
  public String[] hints;

  public String currentHint;

  /** The text currently shown as a hint. */
  public String currentText;

  /** The hint text loaded from resources at construction. */
  String initialHint;

  /** Style resource for the hint text, overridable through XML. */
  public int hintStyle = UiIds.DEFAULT_HINT_STYLE;

  /** Text color from XML, if set. */
  public boolean hasTextColor = false;
  public int textColor = 0;

  /** Shadow color from XML, if set. */
  public boolean hasShadowColor = false;
  public int shadowColor = 0;

  public boolean hasTextSize = false;
  public int textSize = 0;

  public Handler handler;
  public int hintIndex = 0;

  int hintState;
  public boolean running;

  public Runnable rotateTask;

  public SearchTextHint(Context context) {
    this(context, null);
  }

  /**Initialize everything about the SearchTextHint (used by xml). */
  public SearchTextHint(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    resources = this.context.getResources();
    // Respect overrides in XML file.
    TypedArray a = context.getTheme().obtainStyledAttributes(
        attrs, StyleableIds.SEARCH_TEXT_HINT, 0, 0);
    // The finally block recycles the TypedArray even if a lookup throws.
    try {
      hintStyle = a
          .getResourceId(StyleableIds.HINT_STYLE, hintStyle);
      // The has* flags tell "not set in XML" apart from a color of 0, which is a valid
      // (transparent) value.
      hasTextColor = a.hasValue(StyleableIds.TEXT_COLOR);
      if (hasTextColor) {
        textColor = a.getColor(StyleableIds.TEXT_COLOR, 0);
      }
      hasShadowColor = a.hasValue(StyleableIds.SHADOW_COLOR);
      if (hasShadowColor) {
        shadowColor = a.getColor(StyleableIds.SHADOW_COLOR, 0);
      }
    } finally {
      a.recycle();
    }

    // Set the factory so the switcher knows what type of view to provide.
    setFactory(new HintViewFactory(this));

    // Set the default hints from resources.
    Resources res = context.getResources();
    initialHint = res.getString(ResourceIds.INITIAL_HINT);
    fallbackHint = res.getString(ResourceIds.FALLBACK_HINT);

    random = new Random();
  }

  /**
   * Sets up the handler used for posting hint updates on the main UI thread.
   */
  public final void setHandler(Handler handler) {
    this.handler = handler;
    rotateTask = new RotateTask(this);
  }

  public final void hide() {
    setVisibility(GONE);
    if (handler != null) {
      handler.removeCallbacks(rotateTask);
    }
  }

  public final void show(String hint) {
    if (handler == null) {
      return;
    }
    // Remove pending posts first so only one rotation chain runs per handler.
    handler.removeCallbacks(rotateTask);
    hintState = HintState.SHOWING;
    // TextUtils.isEmpty covers both null and "", so either shows fallbackHint.
    currentText = TextUtils.isEmpty(hint) ? fallbackHint : hint;
    // Resets the switcher so the new text starts from the first child without showing stale text.
    reset();
    setVisibility(VISIBLE);
    handler.post(rotateTask);
  }

  public static int getHintState(SearchTextHint hint) {
    return hint.hintState;
  }

  /**
   * Returns the stored state so a caller can assign and use it in one expression.
   */
  public static int setHintState(SearchTextHint hint, int state) {
    hint.hintState = state;
    return state;
  }

  /**
   * Static and mutable, so a change here applies to every instance.
   */
  public static int switchDelay = 1500;
  public static int displayDelay = 4000;
}
