package com.google.android.katniss.actions;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.data.Action;
import com.google.android.katniss.data.ActionItem;
import com.google.android.katniss.logging.UserBehaviorLogManager;
import com.google.android.katniss.logging.clearcut.ClearcutWrapper;
import com.google.android.katniss.model.SearchResultModel;
import com.google.android.katniss.proto.GlobalDetailsIntentClass;
import com.google.android.katniss.proto.KatnissEventHistory;
import com.google.android.katniss.proto.KatnissLog;
import com.google.android.katniss.util.IntentUtils;

import java.util.List;

/**
 * Process-wide singleton that launches and logs search result actions.
 */
public class ActionManager {

  private static ActionManager sActionManager = null;

  private Context mContext;
  private PackageManager mPackageManager;

  private ActionManager(Context context) {
    mContext = context;
    mPackageManager = mContext.getPackageManager();
  }

  /**
   * Only the first context passed is kept; contexts passed in later calls are ignored.
   */
  public static synchronized ActionManager getInstance(Context context) {
    if (sActionManager == null) {
      sActionManager = new ActionManager(context);
    }
    return sActionManager;
  }

  /**
   * Processes GSA search results. Runs the action of the app remembered as default for the
   * result's sticky key, or nothing if no such action exists.
   *
   * Returns true if an action was launched, false otherwise.
   */
  public boolean processGsaSearchResultActions(boolean autolaunchedAction,
                                               SearchResultModel searchResult) {
    // Applies only to auto-play results of action type 30 that were not already autolaunched. If
    // no default app is remembered for the sticky key, the package is null and the first action
    // runs.
    if (!autolaunchedAction && shouldActionV2AutoPlayMusic(searchResult)) {
      final String packagename = TvSearchApp.instance.getActionV2DefaultAppPackageName(
          searchResult.getResultData().actionExtraData.getStickyAppKey());
      return runFirstActionWithPackagename(searchResult, packagename);
    }

    return false;
  }

  /**
   * Processes complete search results. Runs the action of the app remembered as default for the
   * result's sticky key, but only if such a default app is known.
   *
   * Returns true if an action was launched, false otherwise.
   */
  public boolean processLocalSearchResultActions(boolean autolaunchedAction,
                                                 SearchResultModel searchResult) {
    if (!autolaunchedAction && shouldActionV2AutoPlayMusic(searchResult)) {
      final String packagename = TvSearchApp.instance.getActionV2DefaultAppPackageName(
          searchResult.getResultData().actionExtraData.getStickyAppKey());
      // Unlike the GSA path, a missing default app launches nothing here.
      if (packagename != null) {
        return runFirstActionWithPackagename(searchResult, packagename);
      }
    }
    return false;
  }

  /**
   * Processes existing actions on complete search results timeout by running the first
   * available action.
   *
   * Returns true if an action was launched, false otherwise.
   */
  public boolean processExistingActionsOnLocalSearchTimeOut(boolean autolaunchedAction,
                                                            SearchResultModel searchResult) {

    if (!autolaunchedAction && shouldActionV2AutoPlayMusic(searchResult)) {
      // A null package makes runFirstActionWithPackagename run the first action in the list.
      final String packagename = null;
      return runFirstActionWithPackagename(searchResult, packagename);
    }

    return false;
  }

  public void processActionClicked(Action action, Intent intent,
                                   GlobalDetailsIntentClass.GlobalDetailsIntent globalDetailsIntent,
                                   SearchResultModel searchResult) {

    if (intent != null) {
      UserBehaviorLogManager userBehaviorLogManager = UserBehaviorLogManager.getInstance(mContext);
      if (action != null && globalDetailsIntent != null &&
          action instanceof ActionItem) {
        KatnissEventHistory.ViewContentEvent entity = new KatnissEventHistory.ViewContentEvent();
        entity.action = ((ActionItem) action).getAction();
        entity.globalDetailIntent = globalDetailsIntent;
        userBehaviorLogManager.logViewContentEvent(entity);
      }

      // Click events are logged before the launch, so they are recorded even if the launch fails.
      String packageName = action != null ? action.getPackageName() : null;
      userBehaviorLogManager.logActionClickEvent(packageName);

      // Logging for Clearcut
      ClearcutWrapper clearcutWrapper = ClearcutWrapper.getInstance(mContext);
      if (clearcutWrapper != null) {
        KatnissLog.KatnissEvent katnissEvent = new KatnissLog.KatnissEvent();
        katnissEvent.type = 3;
        KatnissLog.KatnissViewContent katnissViewContent = new KatnissLog.KatnissViewContent();
        katnissViewContent.packageName = packageName;
        if (globalDetailsIntent != null) {
          KatnissLog.GlobalDetailsIntent globalDetailsIntentProto = new KatnissLog.GlobalDetailsIntent();
          globalDetailsIntentProto.itemType = globalDetailsIntent.itemType;
          globalDetailsIntentProto.mid = globalDetailsIntent.mid;
          globalDetailsIntentProto.gtvId = globalDetailsIntent.gtvId;
          globalDetailsIntentProto.query = globalDetailsIntent.query;
          globalDetailsIntentProto.targetUrl = globalDetailsIntent.targetUrl;
          katnissViewContent.globalDetailIntent = globalDetailsIntentProto;
        }
        katnissEvent.viewContentEvent = katnissViewContent;
        clearcutWrapper.logKatnissEvent(katnissEvent);
      }

      // Starts the target in a new task and clears any existing task for it.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      try {
        IntentUtils.launchIntent(mContext, null /* source */, intent);
        // The default app is only remembered after a launch that did not throw. The next auto-play
        // search with the same sticky key then prefers this package.
        if (action != null && shouldActionV2AutoPlayMusic(searchResult)) {
          // Remember this packageName to be default one to run for a certain sticky on next search
          TvSearchApp.instance.setActionV2DefaultAppPackageName(
              searchResult.getResultData().actionExtraData.getStickyAppKey(),
              action.getPackageName());
        }
      } catch (ActivityNotFoundException e) {
        Log.e("ActionManager", "ActivityNotFoundException when start intent: " + intent.toString());
      }
    }
  }

  /**
   * All of these must hold: a result, result data and extra data exist, auto-play is set, and the
   * action type is 30.
   */
  private boolean shouldActionV2AutoPlayMusic(SearchResultModel searchResult) {
    return searchResult != null && searchResult.getResultData() != null &&
        searchResult.getResultData().actionExtraData != null &&
        searchResult.getResultData().actionExtraData.isShouldAutoPlay() &&
        searchResult.getResultData().actionExtraData.getActionType() ==
        30;
  }

  /**
   * Runs the first entity row actions matching the packagename.
   * If packagename is null aka does not matter just runs the first action available.
   *
   * Returns true if fired action intent aka actions existed, or false if packagename does not exist
   * in actions or there are no actions.
   *
   */
  private boolean runFirstActionWithPackagename(SearchResultModel searchResult, String packagename) {

    if (searchResult == null ||
        searchResult.getResultData().entityRow == null) {
      /* Means there is no action to run */
      return false;
    }

    final List<Action> existingActions = searchResult.getResultData().entityRow.getActions();
    if (existingActions == null || existingActions.size() <= 0) {
      /* Means there is no action to run */
      return false;
    }

    // Find packagename searched action
    Action action = null;
    // The first action in list order with a matching package wins. Later duplicates are ignored.
    if (packagename != null) {
      for (Action curAction : existingActions) {
        if (packagename.equals(curAction.getPackageName())) {
          action = curAction;
          break;
        }
      }
    } else {
      action = existingActions.get(0);
    }

    if (action != null) {
      // This sets the flags on the action's own intent object, so the change persists on that
      // action.
      action.getIntent().setFlags(
          Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

      IntentUtils.launchIntent(mContext, null /* source */, action.getIntent());
      return true;
    }

    return false;
  }
}
