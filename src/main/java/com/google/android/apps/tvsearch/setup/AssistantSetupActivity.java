/*
 * An activity that closes in onCreate, plus a static builder of a settings-update request.
 * createIntent fills an account entry and a device entry with separate builders, wraps each in an
 * update, and adds both to one UpdateSettingsRequest.
 */
package com.google.android.apps.tvsearch.setup;

import android.app.Activity;
import android.os.Bundle;

import unnamed.AccountBuilder;
import unnamed.AccountInfo;
import unnamed.AccountUpdateBuilder;
import unnamed.DeviceInfoBuilder;
import unnamed.DeviceSettingsBuilder;
import unnamed.DeviceType;
import unnamed.DeviceUpdateBuilder;
import unnamed.ProtoBytes;
import unnamed.UpdateSettingsRequest;
import unnamed.UpdateSettingsRequestBuilder;

/**
 * Stand-in: the Assistant's setup screens run on the Assistant settings server, which is not
 * rebuilt here. This screen only closes, so that the app's launch of it runs.
 */
public class AssistantSetupActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /**
     * The Assistant settings update that setup ends with: the account enabled with the user's
     * consent and e-mail choice, and this device (by its client id) under the account.
     */
    public static UpdateSettingsRequest createIntent(ProtoBytes consent, String accountName,
            String accountId, String clientId, Boolean promoEmailsOptedIn) {
        AccountBuilder account = new AccountBuilder((byte) 0);
        account.setAccountName(accountName);
        account.setAccountId(accountId);
        account.enable();
        // consent and promoEmailsOptedIn are written straight onto the account's instance after
        // the builder setters; promoEmailsOptedIn is a Boolean and may be null.
        AccountInfo info = account.instance;
        info.consent = consent;
        info.promoEmailsOptedIn = promoEmailsOptedIn;
        AccountUpdateBuilder accountUpdate = new AccountUpdateBuilder((byte) 0);
        // The account builder is attached only after it is filled, so the update carries every
        // field set above.
        accountUpdate.setAccount(account);
        DeviceInfoBuilder deviceInfo = new DeviceInfoBuilder((byte) 0);
        deviceInfo.setDeviceId(clientId);
        DeviceSettingsBuilder device = new DeviceSettingsBuilder((byte) 0);
        device.setDeviceType(DeviceType.ANDROID_TV);
        device.setDeviceInfo(deviceInfo);
        // The device entry repeats accountName, which ties it to the account set above in the same
        // request.
        device.setAccountName(accountName);
        DeviceUpdateBuilder deviceUpdate = new DeviceUpdateBuilder((byte) 0);
        deviceUpdate.setSettings(device);
        UpdateSettingsRequestBuilder request = new UpdateSettingsRequestBuilder((byte) 0);
        // The account update is added first and the device update second; the built request holds
        // both.
        request.add(accountUpdate);
        request.add(deviceUpdate);
        return request.build();
    }
}
