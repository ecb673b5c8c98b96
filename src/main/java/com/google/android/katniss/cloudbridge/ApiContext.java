/*
 * Holds the per-client context for cloud API calls. It has three parts: an optional account
 * authenticator that supplies an OAuth2 bearer header, the device's Android and logging ids read
 * from settings, and the current locale. Each part has its own lock, so a slow token fetch, which
 * runs while holding mAuthTokenLock, doesn't block id or locale reads. Ids are read in the
 * constructor and reread when missing. Locale fields fill on first read or on resetLocale.
 */
package com.google.android.katniss.cloudbridge;

import android.accounts.Account;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.util.Pair;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.AndroidAuthenticator;
import com.google.android.gsf.GoogleSettingsContract;
import com.google.android.gsf.Gservices;
import com.google.android.katniss.TvSearchApp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ApiContext {

  private final String TAG = "ApiContext";

  private final boolean DEBUG = false;

  private final Context mContext;

  private final AuthType mAuthType;
  /**
   * Null when no account was given; then getHeaders adds no auth header and the other token
   * methods do nothing.
   */
  private final AndroidAuthenticator mAuthenticator;

  private final Object mAuthTokenLock = new Object();
  /**
   * Token last put into a header, kept so invalidateAuthToken discards exactly that one.
   */
  private String mLastAuthToken;

  private String mAndroidId;
  private String mLoggingId;
  private final Object mIdsLock = new Object();
  private String mLocaleCountry;
  private String mLocaleLanguage;
  private final Object mLocaleLock = new Object();

  public ApiContext(Context context, Account account, AuthType authType) {
    mContext = context;
    mAuthType = authType;

    if (account != null) {
      mAuthenticator = new AndroidAuthenticator(mContext, account, authType.getTokenType());
    } else {
      mAuthenticator = null;
    }

    retrieveIds();
  }

  public Map<String, String> getHeaders() throws AuthFailureError {
    Map<String, String> headers = new HashMap<>();

    if (mAuthenticator != null) {
      synchronized (mAuthTokenLock) {
        // Fetched on every call rather than cached here; AuthFailureError propagates to the
        // caller. For OAUTH2 the header is Authorization with value Bearer plus the token.
        mLastAuthToken = mAuthenticator.getAuthToken();
        headers.put(mAuthType.getHeaderType(), mAuthType.getAuthValue(mLastAuthToken));
      }
    }

    return headers;
  }

  public void invalidateAuthToken() {
    if (mAuthenticator != null) {
      synchronized (mAuthTokenLock) {
        // Skips when no header was built since the last invalidation, so repeated calls invalidate
        // only once.
        if (mLastAuthToken != null) {
          mAuthenticator.invalidateAuthToken(mLastAuthToken);
          mLastAuthToken = null;
        }
      }
    }
  }

  /**
   * Returns null without an authenticator, an empty list if the token fetch fails, otherwise one
   * account-name/token pair; mLastAuthToken is not updated.
   */
  public Collection<Pair<String,String>> getAuthTokens() {
    Collection<Pair<String,String>> authTokens = null;
    if (mAuthenticator != null) {
      synchronized (mAuthTokenLock) {
        authTokens = new ArrayList<Pair<String,String>>();
        try {
          String authToken = mAuthenticator.getAuthToken();
          String accountName = mAuthenticator.getAccount().name;
          authTokens.add(new Pair<String,String>(accountName, authToken));
        } catch (AuthFailureError e) {
          e.printStackTrace();
        }
      }
    }
    return authTokens;
  }

  public
  Account getAccount() {
    return mAuthenticator == null ? null : mAuthenticator.getAccount();
  }

  public Context getContext() {
    return mContext;
  }

  public
  Activity getActivity() {
    return mContext instanceof Activity ? (Activity)mContext : null;
  }

  public String getAndroidId() {
    synchronized (mIdsLock) {
      // A null android id triggers a reread of both ids.
      if (mAndroidId == null) {
        retrieveIds();
      }
    }

    return mAndroidId;
  }

  public String getLoggingId() {
    synchronized (mIdsLock) {
      if (mLoggingId == null) {
        retrieveIds();
      }
    }

    return mLoggingId;
  }

  public String getLocaleCountry() {
    synchronized (mLocaleLock) {
      if (mLocaleCountry == null) {
        resetLocale();
      }
    }

    return mLocaleCountry;
  }

  public String getLocaleLanguage() {
    synchronized (mLocaleLock) {
      if (mLocaleLanguage == null) {
        resetLocale();
      }
    }

    return mLocaleLanguage;
  }

  private void retrieveIds() {
    final ContentResolver cr = mContext.getContentResolver();

    long androidId = Gservices.getLong(cr, "android_id", 0);
    // Zero means no id; otherwise 16 zero-padded lowercase hex digits, e.g. 255 becomes
    // 00000000000000ff.
    mAndroidId = androidId == 0 ? null : String.format("%016x", androidId);

    mLoggingId = GoogleSettingsContract.Partner.getString(cr, "logging_id2");
  }

  /**
   * Locale may give empty strings, which are not null, so the getters return them without
   * rereading.
   */
  public void resetLocale() {
    Locale defaultLocale = Locale.getDefault();

    mLocaleCountry = defaultLocale.getCountry();
    mLocaleLanguage = defaultLocale.getLanguage();

    // Runs on every reset, including the lazy first read from a getter.
    TvSearchApp.instance.updateSearchAndSpeechPreferences();
  }

  /**
   * Each constant carries the scope string passed to AndroidAuthenticator, the header name and the
   * value prefix.
   */
  public enum AuthType {
    OAUTH2(
        "oauth2:"
            + "https://www.googleapis.com/auth/googlenow"
            + " https://www.googleapis.com/auth/tv.house"
            + " https://www.googleapis.com/auth/youtube"
            + " https://www.googleapis.com/auth/androidathome",
        "Authorization",
        "Bearer ");

    private String mTokenType;
    private String mHeaderType;
    private String mHeaderPrefix;

    AuthType(String tokenType, String headerType, String headerPrefix) {
      mTokenType = tokenType;
      mHeaderType = headerType;
      mHeaderPrefix = headerPrefix;
    }

    public String getTokenType() {
      return mTokenType;
    }

    public String getHeaderType() {
      return mHeaderType;
    }

    /**
     * Prefix plus token, e.g. token abc gives Bearer abc.
     */
    public String getAuthValue(String authToken) {
      return String.format("%s%s", mHeaderPrefix, authToken);
    }
  }
}
