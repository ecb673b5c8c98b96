/*
 * Supplies a menu item's image uri. It gives the account's image uri, cached after the first
 * lookup, or the context's default picture when there is no account.
 */
package com.google.android.katniss.setting;

import android.accounts.Account;
import android.content.Context;
import android.net.Uri;

import com.google.android.katniss.util.UriUtils;
import com.google.android.katniss.util.pano.uilib.AccountImageHelper;

/**
 * Provides the uri of the account image.
 */
public class AccountImageUriGetter implements MenuItem.UriGetter {
    private final Context mContext;
    private final Account mAccount;
    private final Uri mNotifyUri;
    /**
     * Cached result. Once it is set, getUri returns it without consulting the account again.
     */
    private String mIconUri;

    public AccountImageUriGetter(Context context, Account account) {
        this(context, account, null);
    }

    public AccountImageUriGetter(Context context, Account account, Uri changeNotifyUri) {
        mContext = context;
        mAccount = account;
        mNotifyUri = changeNotifyUri;
    }

    @Override
    public String getUri() {
        if (mIconUri != null) {
            return mIconUri;
        }

        if (mAccount != null) {
            mIconUri = UriUtils.getAccountImageUri(mAccount.name, mNotifyUri).toString();
            if (mIconUri != null) {
                return mIconUri;
            }
        }
        // The default picture uri is fetched again on every call, because it is never stored in
        // the cache.
        return AccountImageHelper.getDefaultPictureUri(mContext);
    }
}
