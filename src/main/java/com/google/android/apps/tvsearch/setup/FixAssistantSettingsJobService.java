/*
 * Checks whether a signed-in account with granted UDC permission still needs its Assistant
 * settings fixed and, if so, requests the current settings while also waiting for the account
 * manager to report the account. Two separate events feed fixAssistantSettings: the account
 * change, recorded in accountChanged, and settingsState, which must be non-null. Once both are
 * present it builds one update request that may add the account, set device settings with the
 * selected locale and set a mid, then sends it with a callback told whether account info was
 * included. FixAssistantSettingsReceiver schedules this job.
 */
package com.google.android.apps.tvsearch.setup;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.tvsearch.gcm.GcmRegistrationReceiver;

import java.util.Collections;

import unnamed.AccountBuilder;
import unnamed.AccountChangeListener;
import unnamed.AccountInfo;
import unnamed.AccountList;
import unnamed.AccountUpdateBuilder;
import unnamed.AppComponent;
import unnamed.AppComponentHolder;
import unnamed.AssistantConfig;
import unnamed.AssistantSettingsState;
import unnamed.AssistantSetupClient;
import unnamed.ClientIds;
import unnamed.DeviceAccountManager;
import unnamed.DeviceInfoBuilder;
import unnamed.DeviceSettings;
import unnamed.DeviceSettingsBuilder;
import unnamed.DeviceType;
import unnamed.DeviceUpdateBuilder;
import unnamed.GetSettingsRequest;
import unnamed.GetSettingsRequestBuilder;
import unnamed.MidUpdateBuilder;
import unnamed.SearchSettings;
import unnamed.SelectableItem;
import unnamed.SelectableItemList;
import unnamed.SettingsFetchCallback;
import unnamed.SettingsUpdateCallback;
import unnamed.Logger;
import unnamed.UdcPermissionState;
import unnamed.UpdateSettingsRequest;
import unnamed.UpdateSettingsRequestBuilder;

/**
 * Finds the Google account on the device and sends the account to the Assistant setup service.
 */
public class FixAssistantSettingsJobService extends JobService implements AccountChangeListener {
  public static final Logger logger = Logger.create("FixAssistantSettingsJS");

  public SearchSettings settings;
  public AssistantSetupClient assistantSetupClient;
  public DeviceAccountManager accountManager;

  public JobParameters jobParameters;
  public AssistantSettingsState settingsState;
  // accountChanged is set to true once the account manager reports an account change.
  public boolean accountChanged;
  public FixAssistantSettingsJobService() {
  }

  /**
   * Sends an intent to the {@link GcmRegistrationReceiver} if the device has no GCM token yet.
   */
  public static void requestGcmRegistration(Context context, SearchSettings settings) {
    // Broadcasts only when no GCM token is stored; the intent names the receiver component, so it
    // goes to that receiver alone.
    if (!settings.hasGcmToken()) {
      Intent intent = new Intent("com.google.android.apps.tvsearch.gcm.REGISTER_GCM_SOON_ACTION");
      intent.setComponent(new ComponentName(context, GcmRegistrationReceiver.class));
      context.sendBroadcast(intent);
    }
  }

  public static JobInfo.Builder buildJobInfo(Context context) {
    // Returns an unbuilt builder (job id 17, any network) so callers can add constraints;
    // FixAssistantSettingsReceiver adds a random minimum latency before building.
    return new JobInfo.Builder(
            17,
            new ComponentName(context, FixAssistantSettingsJobService.class))
        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
  }

  @Override
  public boolean onStartJob(JobParameters jobParameters) {
    ((AppComponent) ((AppComponentHolder) getApplicationContext())
        .getAppComponent()).inject(this);

    // Only signed-in accounts with UDC permission that are not verified yet are handled.
    if (shouldStartFixService()) {
      this.jobParameters = jobParameters;

      GetSettingsRequestBuilder request = new GetSettingsRequestBuilder((byte) 0);
      request.clear();
      request.copyOnWrite();
      GetSettingsRequest requestFields = (GetSettingsRequest) request.instance;
      // presenceBits flags which request fields are set; the 4 bit is raised together with
      // forceRefresh = true.
      requestFields.presenceBits |= 4;
      requestFields.forceRefresh = true;
      request.applyDefaults();
      SettingsFetchCallback callback = new SettingsFetchCallback(this);
      assistantSetupClient.send(
          (GetSettingsRequest) request.build(), callback, FixAssistantSettingsJobService.class.getSimpleName());
      // The account manager is started after the fetch is sent; the account change and the
      // settings reply come back separately, and fixAssistantSettings checks for both.
      accountManager.start();
      accountManager.addListener(this);
      return true;
    }
    // False means no work was started, so the job finishes at once.
    return false;
  }

  @Override
  public boolean onStopJob(JobParameters jobParameters) {
    return true;
  }

  private boolean shouldStartFixService() {
    if (settings.isSignedIn()) {
      String accountName = settings.getAccountName();

      // An account name equal to "key_no_account" counts as no account; the verified set defaults
      // to empty, so an account never verified passes that last check.
      return !"key_no_account".equals(accountName)
          && settings.getUdcPermission() == UdcPermissionState.UDC_PERMISSION_GRANTED
          && !settings.preferences
              .getStringSet("assistant_settings_verified_accounts", Collections.emptySet())
              .contains(accountName);
    }
    return false;
  }

  @Override
  public void onAccountChanged() {
    accountManager.listeners.remove(this);
    accountChanged = true;

    fixAssistantSettings();
  }

  /**
   * Sends account information to Assistant Setup server.
   */
  public final void fixAssistantSettings() {
    // Either missing input makes this a no-op, so it can be called after each event; only a call
    // that finds both the account change and settingsState set sends a request.
    if (!accountChanged || settingsState == null) {
      return;
    }

    String accountName = accountManager.getAccountName();
    String accountId = accountManager.getAccountId();
    UpdateSettingsRequestBuilder request = new UpdateSettingsRequestBuilder((byte) 0);
    // Without both name and id no account or device update is added, though the mid update below
    // may still be sent.
    boolean shouldUpdateAccountInfo = accountName != null && accountId != null;
    if (shouldUpdateAccountInfo) {
      // If the settings don't list the account yet, add a new account to the request.
      boolean hasAccount = false;

      AccountList accounts = settingsState.accounts;
      // A null account list falls back to AccountList.DEFAULT_INSTANCE, so the loop never reads
      // through null.
      for (AccountInfo account : (accounts == null ? AccountList.DEFAULT_INSTANCE : accounts).items) {
        if (account.accountName.equals(accountManager.getAccountName())) {
          hasAccount = true;
          break;
        }
      }

      if (!hasAccount) {
        AccountUpdateBuilder accountUpdate = new AccountUpdateBuilder((byte) 0);
        AccountBuilder newAccount = new AccountBuilder((byte) 0);
        newAccount.setAccountName(accountName);
        newAccount.setAccountId(accountId);
        newAccount.enable();
        accountUpdate.setAccount(newAccount);
        request.add(accountUpdate);
      }

      DeviceSettingsBuilder account = new DeviceSettingsBuilder((byte) 0);
      account.setDeviceType(DeviceType.ANDROID_TV);
      DeviceInfoBuilder deviceInfo = new DeviceInfoBuilder((byte) 0);
      deviceInfo.setDeviceId(ClientIds.getClientId());
      account.setDeviceInfo(deviceInfo);
      account.setAccountName(accountName);

      String locale = null;
      SelectableItemList items = settingsState.items;
      // The first selected item's value becomes the locale; if none is selected, the device
      // settings go out without it.
      for (SelectableItem item : (items == null ? SelectableItemList.DEFAULT_INSTANCE : items).items) {
        if (item.selected) {
          locale = item.value;
          break;
        }
      }
      if (locale != null) {
        account.copyOnWrite();
        DeviceSettings deviceSettings = (DeviceSettings) account.instance;
        // The 1 bit is raised together with the value, marking the locale field as set.
        deviceSettings.presenceBits |= 1;
        deviceSettings.value = locale;
      }
      DeviceUpdateBuilder deviceUpdate = new DeviceUpdateBuilder((byte) 0);
      deviceUpdate.setSettings(account);
      request.add(deviceUpdate);
    }

    AssistantConfig config = settingsState.config;
    if (config == null) {
      config = AssistantConfig.DEFAULT_INSTANCE;
    }
    // The mid update is added only when config lists at least one id and the 1 bit of its
    // presenceBits is clear; a null config falls back to the default instance.
    if (config.ids.size() > 0 && (config.presenceBits & 1) == 0) {
      MidUpdateBuilder midUpdate = new MidUpdateBuilder((byte) 0);
      midUpdate.setMid("/m/09jcvs");
      request.add(midUpdate);
    }
    // The callback gets shouldUpdateAccountInfo, telling it whether this request carried account
    // and device updates.
    SettingsUpdateCallback callback = new SettingsUpdateCallback(this, shouldUpdateAccountInfo);
    assistantSetupClient.send(
        (UpdateSettingsRequest) request.build(), callback, FixAssistantSettingsJobService.class.getSimpleName());
  }
}
