/*
 * Extends the base S3 header with voice search data: recognizer info, stream parsing input and,
 * for Android TV, a wrapper holding the voice search request and an optional test backend name. It
 * builds the base request first and adds each non-null extension. Then it sets the debug flag from
 * the speech settings and sets the service again.
 */
package com.google.android.katniss.search.speech.ext;

import android.text.TextUtils;

import com.google.android.katniss.proto.AndroidTvVoice;
import com.google.android.katniss.proto.VoiceSearch;
import com.google.android.shared.speech.exception.NetworkRecognizeException;
import com.google.android.speech.SpeechSettings;
import com.google.common.annotations.VisibleForTesting;
import com.google.speech.s3.Audio;
import com.google.speech.s3.LoggingInfo;
import com.google.speech.s3.MobileUser;
import com.google.speech.s3.S3;
import com.google.speech.s3.StreamParsing;
import com.google.speech.speech.s3.Recognizer;

import java.util.concurrent.Future;

/**
 * Produces S3 requests with data from the futures given in the constructor as well as other
 * data passed in.
 */
public class KatnissVoiceSearchHeaderProducer extends KatnissBaseS3HeaderProducer {
  /**
   * Kept here because the base class field is private; used to set the service again after the
   * extensions are added.
   */
  private final String mService;

  private final SpeechSettings mSpeechSettings;
  private final Recognizer.S3RecognizerInfo mS3RecognizerInfo;
  private final StreamParsing.StreamParsingInput mStreamParsingInput;
  private final String mSearchTestBackend;

  private final VoiceSearch.VoiceSearchRequest mTvVoiceSearchRequest;

  public KatnissVoiceSearchHeaderProducer(Future<MobileUser.MobileUserInfo> mobileUserInfoFuture,
      Future<S3.S3ClientInfo> s3ClientInfoFuture, Future<S3.S3UserInfo> s3UserInfoFuture,
      Audio.S3AudioInfo s3AudioInfo, Audio.S3AudioInfo s3AudioPreambleInfo,
      Recognizer.S3RecognizerInfo s3RecognizerInfo, LoggingInfo.S3LoggingInfo s3LoggingInfo,
      StreamParsing.StreamParsingInput streamParsingInput, String requestId, String service,
      SpeechSettings speechSettings, VoiceSearch.VoiceSearchRequest tvVoiceSearchRequest,
      String searchTestBackend) {
    super(mobileUserInfoFuture, s3ClientInfoFuture, s3UserInfoFuture, s3AudioInfo,
        s3AudioPreambleInfo, s3LoggingInfo, requestId, service);
    mS3RecognizerInfo = s3RecognizerInfo;
    mSpeechSettings = speechSettings;
    mService = service;
    mStreamParsingInput = streamParsingInput;
    mTvVoiceSearchRequest = tvVoiceSearchRequest;
    mSearchTestBackend = searchTestBackend;
  }

  @Override
  @VisibleForTesting
  public S3.S3Request produceRequest() throws NetworkRecognizeException {
    // May block on the base class futures and throw NetworkRecognizeException before any extension
    // here is added.
    S3.S3Request s3Request = super.produceRequest();
    if (mS3RecognizerInfo != null) {
      s3Request.setExtension(Recognizer.S3RecognizerInfo.recognizerInfo, mS3RecognizerInfo);
    }
    if (mStreamParsingInput != null) {
      s3Request.setExtension(StreamParsing.StreamParsingInput.streamParsingInput, mStreamParsingInput);
    }
    if (mTvVoiceSearchRequest !=null) {
      // The TV extension is built only when a voice search request was given; a test backend alone
      // never adds it.
      AndroidTvVoice.AndroidTVInput AndroidTVInputExtension = new AndroidTvVoice.AndroidTVInput();
      AndroidTVInputExtension.vsRequest = mTvVoiceSearchRequest;
      // TextUtils.isEmpty treats null as empty, so the backend field is set only for a name with
      // at least one character.
      if (!TextUtils.isEmpty(mSearchTestBackend)) {
        AndroidTVInputExtension.searchTestBackend = mSearchTestBackend;
      }
      s3Request.setExtension(AndroidTvVoice.AndroidTVInput.androidtvInput, AndroidTVInputExtension);
    }

    // Dereferenced on every call, so the speech settings must be non-null even when no extension
    // is added.
    s3Request.setDebuggingEnabled(mSpeechSettings.isS3DebugLoggingEnabled());
    s3Request.setService(mService);
    return s3Request;
  }
}
