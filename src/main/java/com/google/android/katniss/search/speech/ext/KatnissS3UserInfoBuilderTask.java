/*
 * Builds the user-info part of the S3 request header, either fresh or as a copy of an earlier one
 * with renewed auth tokens. Both builders return named callables that are meant to run off the
 * main thread. This matters because fetchTokens blocks until every token of the voice-search token
 * type is obtained. The refresher invalidates the old tokens before fetching, and it leaves the
 * previous message unchanged.
 */
package com.google.android.katniss.search.speech.ext;

import android.text.TextUtils;
import android.util.Pair;

import com.google.android.shared.util.NamedCallable;
import com.google.android.speech.SpeechSettings;
import com.google.android.speech.helper.AuthTokenHelper;
import com.google.android.speech.helper.SpeechLocationHelper;
import com.google.common.collect.Lists;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.speech.s3.S3;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Builds the S3UserInfo of the S3 header: auth tokens, install id, spoken language and location.
 */
public final class KatnissS3UserInfoBuilderTask {
    /** Tokens are asked to stay valid this long. */
    private static final long TOKEN_LIFETIME_MS = 30 * 60 * 1000L;

    private KatnissS3UserInfoBuilderTask() {}

    /**
     * The callable reads the locale, location override and helpers when it runs, not when it is
     * built.
     */
    public static Callable<S3.S3UserInfo> getBuilder(final AuthTokenHelper authTokenHelper,
            final SpeechSettings speechSettings, final SpeechLocationHelper locationHelper,
            final String spokenBcp47Locale, final String locationOverride) {
        // User-facing, and it may block on the network for tokens.
        return new NamedCallable<S3.S3UserInfo>("S3UserInfoBuilder", 2, 1) {
            @Override
            public S3.S3UserInfo call() {
                // The install ID is always set; the other fields are set only when a value exists.
                S3.S3UserInfo userInfo = new S3.S3UserInfo()
                        .setInstallId(speechSettings.getInstallId());
                // An empty or null locale leaves the spoken-language field unset.
                if (!TextUtils.isEmpty(spokenBcp47Locale)) {
                    userInfo.setSpokenLanguage(spokenBcp47Locale);
                }
                // A non-null override always wins; the location helper is consulted, and its
                // send-location setting checked, only when there is no override.
                String xGeo = locationOverride;
                if (xGeo == null && locationHelper.shouldSendLocation()) {
                    xGeo = locationHelper.getXGeoLocation();
                }
                if (xGeo != null) {
                    userInfo.setXGeoLocation(xGeo);
                }
                // Tokens are fetched last because this is the step that may block.
                userInfo.authToken = fetchTokens(authTokenHelper, speechSettings);
                return userInfo;
            }
        };
    }

    /** Invalidates the tokens of a previous header and fetches new ones. */
    public static Callable<S3.S3UserInfo> getAuthTokenRefreshingBuilder(
            final AuthTokenHelper authTokenHelper, final S3.S3UserInfo previousUserInfo,
            final SpeechSettings speechSettings) {
        // The refresher keeps every field of the previous header except the tokens.
        return new NamedCallable<S3.S3UserInfo>("S3UserInfoRefresher", 2, 1) {
            @Override
            public S3.S3UserInfo call() throws InvalidProtocolBufferNanoException {
                // The old tokens are invalidated before the new fetch below, so this order must
                // not be swapped.
                for (S3.AuthToken token : previousUserInfo.authToken) {
                    authTokenHelper.invalidateToken(token.token);
                }
                // Serializing and merging into a new message makes a deep copy. Replacing
                // authToken below therefore leaves previousUserInfo as it was.
                S3.S3UserInfo userInfo = MessageNano.mergeFrom(new S3.S3UserInfo(),
                        MessageNano.toByteArray(previousUserInfo));
                userInfo.authToken = fetchTokens(authTokenHelper, speechSettings);
                return userInfo;
            }
        };
    }

    /**
     * Turns each name/token pair into an AuthToken in the helper's order. A null collection gives
     * an empty array, and null parts become empty strings so that no proto field is left null. For
     * example, the pairs [("a", null)] give one token with name "a" and token "".
     */
    private static S3.AuthToken[] fetchTokens(AuthTokenHelper authTokenHelper,
            SpeechSettings speechSettings) {
        List<S3.AuthToken> tokens = Lists.newArrayList();
        Collection<Pair<String, String>> pairs = authTokenHelper.blockingGetAllTokens(
                speechSettings.getVoiceSearchTokenType(), TOKEN_LIFETIME_MS);
        if (pairs != null) {
            for (Pair<String, String> pair : pairs) {
                S3.AuthToken token = new S3.AuthToken();
                token.name = pair.first == null ? "" : pair.first;
                token.token = pair.second == null ? "" : pair.second;
                tokens.add(token);
            }
        }
        return tokens.toArray(new S3.AuthToken[0]);
    }
}
