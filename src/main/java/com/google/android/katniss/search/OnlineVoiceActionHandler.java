/*
 * Converts actions returned by online voice search into launch Intents. handleActionV2 visits the
 * actions in order and, for each, reads the entity argument of the first modular argument and the
 * execution infos of the first user intent. It returns at the first of these that applies: a live
 * TV Intent for action type 96 with a query; an installed app found through the on-device handler
 * with exact label matching for type 3; a VIEW Intent from execution data; or the package's
 * leanback launch intent. Each helper scans proto arrays and returns null when a field or
 * extension is absent.
 */
package com.google.android.katniss.search;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.katniss.proto.ActionV2Protos.ActionV2;
import com.google.android.katniss.proto.ClientQueryProtos.ClientQuery;
import com.google.android.katniss.proto.ClientQueryProtos.IcingQuery;
import com.google.android.katniss.proto.ClientQueryProtos.PackageManagerQuery;
import com.google.android.katniss.proto.ModularActionProtos.AndroidIntentExecutionInfo;
import com.google.android.katniss.proto.ModularActionProtos.Argument;
import com.google.android.katniss.proto.ModularActionProtos.EntityArgument;
import com.google.android.katniss.proto.ModularActionProtos.ExecutionInfo;
import com.google.android.katniss.proto.ModularActionProtos.GenericEntity;
import com.google.android.katniss.proto.ModularActionProtos.ModularAction;
import com.google.android.katniss.proto.ModularActionProtos.UserIntent;
import com.google.android.katniss.util.LiveTvUtils;

/**
 * {@code OnlineVoiceActionHandler} turns the actions returned by online voice search into
 * intents.
 */
class OnlineVoiceActionHandler {

    private Context mContext;

    // Used to resolve action to intent
    private PackageManager mPackageManager;

    public OnlineVoiceActionHandler(Context context) {
        mContext = context.getApplicationContext();
        mPackageManager = context.getPackageManager();
    }

    /**
     * Tries to turn the given actions into an Intent.
     *
     * @param actions A list of available actions
     * @return the Intent for the first action that could be handled, or null
     */
    public Intent handleActionV2(ActionV2[] actions, OnDeviceActionHandler onDeviceActionHandler) {
        Intent intent = null;
        for (int i = 0; i < actions.length; i++) {
            ActionV2 action = actions[i];
            EntityArgument entityArgument = getEntityArgument(action);
            ExecutionInfo[] executionInfos = getExecutionInfo(action);
            // Both intent and packageName are recomputed for each action, so a fallback never
            // comes from an earlier action.
            intent = executionInfos != null ? getIntent(executionInfos) : null;
            String packageName = executionInfos != null ? getPackageName(executionInfos) : null;
            String query = getQuery(entityArgument);
            String title = getTitle(entityArgument);

            // Returns whatever LiveTvUtils gives, including null, without looking at later
            // actions.
            if (TextUtils.isEmpty(query) == false &&
                    action.metadata.actionType == 96) {
                Intent liveTvIntent = LiveTvUtils.getLiveTvIntentForQuery(mContext, query,
                        getActionType(entityArgument));
                return liveTvIntent;
            }

            // Handle the open app action by trying the available names in turn.
            if (action.metadata.actionType == 3) {
                // Try the package manager query first
                String queryInPackageManagerQuery = getPackageManagerQuery(entityArgument);
                Intent openAppIntent = null;
                if (!TextUtils.isEmpty(queryInPackageManagerQuery)) {
                    openAppIntent = onDeviceActionHandler.processOpenAppCommand(
                            queryInPackageManagerQuery, true);
                }
                if (openAppIntent == null && !TextUtils.isEmpty(query)) {
                    openAppIntent = onDeviceActionHandler.processOpenAppCommand(query, true);
                }
                if (openAppIntent == null && !TextUtils.isEmpty(title)) {
                    openAppIntent = onDeviceActionHandler.processOpenAppCommand(title, true);
                }
                if (openAppIntent != null) {
                    return openAppIntent;
                }
            }
            if (intent != null) {
                return intent;
            }
            // Returns the launch intent even if it is null, which ends the loop.
            if (!TextUtils.isEmpty(packageName)) {
                return mPackageManager.getLeanbackLaunchIntentForPackage(packageName);
            }
        }
        return null;
    }

    /**
     * Get the first available package name from the action
     */
    private String getPackageName(ExecutionInfo[] executionInfos) {
        // Scans independently of getIntent, so the package and the data URI may come from
        // different execution infos.
        for (ExecutionInfo executionInfo : executionInfos) {
            AndroidIntentExecutionInfo androidIntentInfo =
                    executionInfo.getExtension(AndroidIntentExecutionInfo.androidIntentInfo);
            if (androidIntentInfo != null && androidIntentInfo.pkg != null) {
                return androidIntentInfo.pkg.stringValue;
            }
        }
        return null;
    }

    /**
     * Get the first available view intent from the action
     */
    private Intent getIntent(ExecutionInfo[] executionInfos) {
        for (ExecutionInfo executionInfo : executionInfos) {
            AndroidIntentExecutionInfo androidIntentInfo =
                    executionInfo.getExtension(AndroidIntentExecutionInfo.androidIntentInfo);
            // Builds an ACTION_VIEW Intent from the first execution info that has a data value.
            if (androidIntentInfo != null && androidIntentInfo.data != null) {
                String contentURI = androidIntentInfo.data.stringValue;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(contentURI));
                return intent;
            }
        }
        return null;
    }

    /**
     * Get the execution info of the action if it is a modular action,
     * return null otherwise.
     */
    private ExecutionInfo[] getExecutionInfo(ActionV2 action) {
        // Only the first user intent is used; a missing or empty array gives null, as does a
        // non-modular action.
        ExecutionInfo[] executionInfos = null;
        if (action.getExtension(ModularAction.modularAction) != null) {
            ModularAction modAction = action.getExtension(ModularAction.modularAction);
            if (modAction.userIntent != null && modAction.userIntent.length != 0) {
                UserIntent userIntent = modAction.userIntent[0];
                if (userIntent.executeInfo != null && userIntent.executeInfo.length != 0) {
                    executionInfos = userIntent.executeInfo;
                }
            }
        }
        return executionInfos;
    }

    private String getQuery(EntityArgument entityArgument) {
        return entityArgument != null ? entityArgument.query : null;
    }

    private String getTitle(EntityArgument entityArgument) {
        // Returns the first non-empty title among the entity values, skipping empty ones.
        if (entityArgument != null && entityArgument.value != null && entityArgument.value.length > 0) {
            for (GenericEntity genericEntity : entityArgument.value) {
                if (!TextUtils.isEmpty(genericEntity.title)) {
                    return genericEntity.title;
                }
            }
        }
        return null;
    }


    /**
     * Looks only at the first client query's entities. Only channel corpora gives 2, and only
     * input corpora gives 3; both or neither keep the default 1. For example, ["tv_channel_id",
     * "tv_channel_id"] gives 2, while ["tv_channel_id", "tv_input_id"] gives 1.
     */
    private int getActionType(EntityArgument entityArgument) {
        // Default live TV type
        int liveTvType = 1;
        if (entityArgument != null && entityArgument.clientQuery != null &&
                entityArgument.clientQuery.length != 0) {
            ClientQuery clientQuery = entityArgument.clientQuery[0];
            if (clientQuery.getExtension(IcingQuery.icingQuery) != null) {
                IcingQuery icingQuery = clientQuery.getExtension(IcingQuery.icingQuery);
                if (icingQuery.clientEntity != null && icingQuery.clientEntity.length != 0) {
                    boolean hasChannel = false;
                    boolean hasInput = false;
                    for (int i = 0; i < icingQuery.clientEntity.length; i++) {
                        String qualifiedCorpus = icingQuery.clientEntity[i].corpus;
                        if (TextUtils.equals("tv_channel_id", qualifiedCorpus)) {
                            hasChannel = true;
                        } else if (TextUtils.equals("tv_input_id", qualifiedCorpus)) {
                            hasInput = true;
                        }
                    }
                    if (hasChannel && !hasInput) {
                        liveTvType = 2;
                        return liveTvType;
                    }
                    if (hasInput && !hasChannel) {
                        liveTvType = 3;
                        return liveTvType;
                    }
                }
            }
        }
        return liveTvType;
    }

    /**
     * Only the first argument is read; it gives null when that argument has no entity extension.
     */
    private EntityArgument getEntityArgument(ActionV2 action) {
        EntityArgument entityArgument = null;
        if (action.getExtension(ModularAction.modularAction) != null) {
            ModularAction modAction = action.getExtension(ModularAction.modularAction);
            if (modAction.argument != null && modAction.argument.length != 0) {
                Argument argument = modAction.argument[0];
                entityArgument = argument.getExtension(EntityArgument.entityArgument);
            }
        }
        return entityArgument;
    }

    private String getPackageManagerQuery(EntityArgument entityArgument) {
        if (entityArgument == null || entityArgument.clientQuery == null) {
            return null;
        }
        // Returns the query of the first client query carrying the extension, even if it is empty;
        // the caller checks for emptiness.
        for (int i = 0; i < entityArgument.clientQuery.length; i++) {
            ClientQuery clientQuery = entityArgument.clientQuery[i];
            PackageManagerQuery packageManagerQueryExtension =
                    clientQuery.getExtension(PackageManagerQuery.packageManagerQuery);
            if (packageManagerQueryExtension != null) {
                return packageManagerQueryExtension.query;
            }
        }
        return null;
    }
}
