/*
 * Turns an array of ActionV2 protos into a single Intent to launch. handleActionV2 walks the
 * actions in order, and private helpers pull from each the first user intent's execution infos and
 * the first argument's entity argument. The metadata action type then picks a live TV channel
 * query, an open-app lookup through OnDeviceActionHandler, or an explicit no-action. Failing
 * those, it falls back to a VIEW intent built from execution-info data or the package's leanback
 * launch intent. The first action that reaches a decision ends the loop, and null means no action
 * produced one.
 */
package com.google.android.katniss.controller;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.katniss.proto.ActionV2Protos;
import com.google.android.katniss.proto.ActionV2Protos.ActionV2;
import com.google.android.katniss.proto.ClientQueryProtos.ClientQuery;
import com.google.android.katniss.proto.ClientQueryProtos.IcingQuery;
import com.google.android.katniss.proto.ClientQueryProtos.PackageManagerQuery;
import com.google.android.katniss.proto.ModularActionProtos;
import com.google.android.katniss.proto.ModularActionProtos.AndroidIntentExecutionInfo;
import com.google.android.katniss.proto.ModularActionProtos.Argument;
import com.google.android.katniss.proto.ModularActionProtos.EntityArgument;
import com.google.android.katniss.proto.ModularActionProtos.ExecutionInfo;
import com.google.android.katniss.proto.ModularActionProtos.GenericEntity;
import com.google.android.katniss.proto.ModularActionProtos.ModularAction;
import com.google.android.katniss.proto.ModularActionProtos.UserIntent;
import com.google.android.katniss.util.LiveTvUtils;

/**
 * Voice handler that parses ActionV2 protos and resolves intents for online voice actions.
 */
public class OnlineVoiceActionHandler {
    private Context mContext;
    private PackageManager mPackageManager;

    public OnlineVoiceActionHandler(Context context) {
        // Keeps the application context; the package manager comes from the context passed in.
        mContext = context.getApplicationContext();
        mPackageManager = context.getPackageManager();
    }

    /**
     * The array and each action's metadata must be non-null, and deviceActionHandler must be
     * non-null when a type-3 action has any candidate string. For example, a type-3 action whose
     * package-manager query resolves nothing, with an empty query and title "Y", ends up calling
     * processOpenAppCommand("Y", true).
     */
    public Intent handleActionV2(ActionV2Protos.ActionV2[] actionV2Array, OnDeviceActionHandler deviceActionHandler) {
        Intent intent = null;
        for (ActionV2Protos.ActionV2 actionV2 : actionV2Array) {
            EntityArgument entityArgument = getEntityArgument(actionV2);
            ExecutionInfo[] executionInfos = getExecutionInfo(actionV2);
            Intent androidIntent = getIntent(executionInfos);
            String pkg = getPackageName(executionInfos);
            String query = getQuery(entityArgument);
            String title = getTitle(entityArgument);

            // check if we get the channel query.
            if (!TextUtils.isEmpty(query) && actionV2.metadata.actionType == 96) {
                int action = getActionType(entityArgument);
                intent = LiveTvUtils.getLiveTvIntentForQuery(mContext, query, action);
                // The loop stops here even if the live TV lookup returned null.
                break;
            } else if (actionV2.metadata.actionType == 3) {
                // open universal app
                String pmQuery = getPackageManagerQuery(entityArgument);
                if (!TextUtils.isEmpty(pmQuery)) {
                    intent = deviceActionHandler.processOpenAppCommand(pmQuery, true);
                }
                if (intent == null && !TextUtils.isEmpty(query)) {
                    intent = deviceActionHandler.processOpenAppCommand(query, true);
                }
                if (intent == null && !TextUtils.isEmpty(title)) {
                    intent = deviceActionHandler.processOpenAppCommand(title, true);
                }
                // If no candidate resolved, the loop does not stop; the same action still gets the
                // modular-action fallback below.
                if (intent != null) {
                    break;
                }
            } else if (actionV2.metadata.actionType == 30) {
                // no action.
                intent = null;
                // Stops scanning the remaining actions; intent is already null at this point,
                // because any earlier non-null result would have ended the loop.
                break;
            }
            // launch intent from modular action
            if (androidIntent != null) {
                intent = androidIntent;
                break;
            } else if (!TextUtils.isEmpty(pkg)) {
                intent = mPackageManager.getLeanbackLaunchIntentForPackage(pkg);
                break;
            }
        }
        return intent;
    }

    /**
     * Returns the pkg string of the first execution info whose androidIntentInfo extension has pkg
     * set, or null.
     */
    private String getPackageName(ExecutionInfo[] executionInfos) {
        String pkg = null;
        if (executionInfos == null) {
            return pkg;
        }
        for (ExecutionInfo executionInfo : executionInfos) {
            AndroidIntentExecutionInfo deviceInfo = executionInfo
                    .getExtension(ModularActionProtos.AndroidIntentExecutionInfo.androidIntentInfo);
            if (deviceInfo != null && deviceInfo.pkg != null) {
                pkg = deviceInfo.pkg.stringValue;
                break;
            }
        }
        return pkg;
    }

    /**
     * Extract the intent for executing this action
     * @param executionInfos the executionInfos containing the intent.
     * @return the intent extracted, or null if none.
     */
    private Intent getIntent(final ExecutionInfo[] executionInfos) {
        Intent intent = null;
        if (executionInfos == null) {
            return intent;
        }
        for (final ExecutionInfo executionInfo : executionInfos) {
            AndroidIntentExecutionInfo deviceInfo = executionInfo
                    .getExtension(ModularActionProtos.AndroidIntentExecutionInfo.androidIntentInfo);
            // Only infos that carry data are used, and the first one wins; an info with only pkg
            // is skipped here and handled by getPackageName.
            if (deviceInfo != null) {
                if (deviceInfo.data != null) {
                    // generate action leaving other fields blank
                    final String intentUri = deviceInfo.data.stringValue;
                    // The intent carries only the action and data URI, with no package or
                    // component, so the system resolves the handler.
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(intentUri));
                    break;
                }
            }
        }
        return intent;
    }

    /**
     * Extract the executionInfos of the first user intent.
     */
    private ExecutionInfo[] getExecutionInfo(final ActionV2 actionV2) {
        ExecutionInfo[] executionInfos = null;
        if (actionV2.getExtension(ModularActionProtos.ModularAction.modularAction) != null) {
            ModularAction modularAction = actionV2.getExtension(ModularActionProtos.ModularAction.modularAction);
            // Empty arrays also yield null, so callers need only a null check.
            if (modularAction.userIntent != null && modularAction.userIntent.length != 0) {
                UserIntent userIntent = modularAction.userIntent[0];
                if (userIntent.executeInfo != null && userIntent.executeInfo.length != 0) {
                    executionInfos = userIntent.executeInfo;
                }
            }
        }
        return executionInfos;
    }

    private String getQuery(final EntityArgument entityArgument) {
        String query = null;
        if (entityArgument != null) {
            query = entityArgument.query;
        }
        return query;
    }

    private String getTitle(final EntityArgument entityArgument) {
        String title = null;
        // Returns the first non-empty title among the entity values, or null when there are none.
        if (entityArgument != null && entityArgument.value != null && entityArgument.value.length > 0) {
            for (GenericEntity entity : entityArgument.value) {
                if (!TextUtils.isEmpty(entity.title)) {
                    title = entity.title;
                    break;
                }
            }
        }
        return title;
    }

   /**
    * Only the IcingQuery extension of the first client query is examined. Returns 2 when its
    * corpora include "tv_channel_id" but not "tv_input_id", 3 for the reverse, and 1 otherwise.
    * For example, corpora [tv_channel_id, tv_channel_id] give 2, while [tv_channel_id,
    * tv_input_id] give 1. The result is passed to LiveTvUtils.getLiveTvIntentForQuery as its
    * action.
    */
   private int getActionType(final EntityArgument entityArgument) {
       // first derive type of query if applicable
       int type = 1;

       if (entityArgument != null && entityArgument.clientQuery != null && entityArgument.clientQuery.length != 0) {
           ClientQuery clientQuery = entityArgument.clientQuery[0];
           if (clientQuery.getExtension(IcingQuery.icingQuery) != null) {
               IcingQuery query = clientQuery.getExtension(IcingQuery.icingQuery);
               if (query.clientEntity != null && query.clientEntity.length != 0) {
                   boolean channelCheck = false;
                   boolean inputCheck = false;
                   for (int i = 0; i < query.clientEntity.length; i++) {
                       String corpus = query.clientEntity[i].corpus;
                       if (TextUtils.equals("tv_channel_id", corpus)) {
                           channelCheck = true;
                       } else if (TextUtils.equals("tv_input_id", corpus)) {
                           inputCheck = true;
                       }
                   }
                   if (channelCheck && !inputCheck) {
                       type = 2;
                   } else if (!channelCheck && inputCheck){
                       type = 3;
                   }
               }
           }
       }
       return type;
    }

    /**
     * Only the first argument is read; null when there is no modular action, no arguments, or no
     * entity extension.
     */
    private EntityArgument getEntityArgument(final ActionV2 actionV2) {
        EntityArgument entityArgument = null;
        if (actionV2.getExtension(ModularActionProtos.ModularAction.modularAction) != null) {
            ModularAction modularAction = actionV2.getExtension(ModularActionProtos.ModularAction.modularAction);
            if (modularAction.argument != null && modularAction.argument.length != 0) {
                Argument argument = modularAction.argument[0];
                entityArgument = argument.getExtension(ModularActionProtos.EntityArgument.entityArgument);
            }
        }
        return entityArgument;
    }

    /**
     * Unlike getActionType, this scans every client query, and the first one with a
     * PackageManagerQuery extension wins, even if its query string is null.
     */
    private String getPackageManagerQuery(final EntityArgument entityArgument) {
        String query = null;

        if (entityArgument != null && entityArgument.clientQuery != null) {
            for (int i = 0; i < entityArgument.clientQuery.length; i++) {
                PackageManagerQuery manageQuery = entityArgument.clientQuery[i]
                        .getExtension(PackageManagerQuery.packageManagerQuery);
                if (manageQuery != null) {
                    query = manageQuery.query;
                    break;
                }
            }
        }
        return query;
    }
}
