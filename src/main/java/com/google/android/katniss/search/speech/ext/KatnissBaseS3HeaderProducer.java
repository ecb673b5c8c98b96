/*
 * Builds the header request of an S3 stream: a base request for the given service, filled with
 * extensions from fixed protos and from futures of user and client info. produceRequest blocks on
 * each future it awaits through one TimeoutEnforcer. A failed wait becomes a
 * NetworkRecognizeException carrying a code that names the future being awaited. Subclasses call
 * it and then add their own extensions to the result.
 */
package com.google.android.katniss.search.speech.ext;

import com.google.android.s3.message.S3RequestUtils;
import com.google.android.s3.producers.Producers;
import com.google.android.s3.producers.TimeoutEnforcer;
import com.google.android.shared.speech.exception.NetworkRecognizeException;
import com.google.speech.s3.Audio;
import com.google.speech.s3.LoggingInfo;
import com.google.speech.s3.MobileUser;
import com.google.speech.s3.S3;

import java.io.IOException;
import java.util.concurrent.Future;

/**
 * Produces S3 requests with data from the futures given in the constructor as well as other
 * data passed in.
 *
 * @see KatnissVoiceSearchHeaderProducer
 */
public class KatnissBaseS3HeaderProducer extends Producers.SingleRequestProducer {
  /**
   * The mobile user and S3 user futures and each audio and logging proto are optional; a null one
   * leaves its extension out of the request.
   */
  private final Future<MobileUser.MobileUserInfo> mMobileUserInfoFuture;
  private final Future<S3.S3ClientInfo> mS3ClientInfoFuture;
  private final Future<S3.S3UserInfo> mS3UserInfoFuture;
  private final Audio.S3AudioInfo mS3UtteranceAudioInfo;
  private final Audio.S3AudioInfo mS3PreambleAudioInfo;
  private final LoggingInfo.S3LoggingInfo mS3LoggingInfo;

  private final String mService;
  private final String mRequestId;

  // Timeout enforcer for the user and client info futures.
  protected final TimeoutEnforcer mTimeoutEnforcer;

  public KatnissBaseS3HeaderProducer(Future<MobileUser.MobileUserInfo> mobileUserInfoFuture,
             Future<S3.S3ClientInfo> s3ClientInfoFuture, Future<S3.S3UserInfo> s3UserInfoFuture,
             Audio.S3AudioInfo s3UtteranceAudioInfo, Audio.S3AudioInfo s3PreambleAudioInfo,
             LoggingInfo.S3LoggingInfo s3LoggingInfo, String requestId, String service) {
      mMobileUserInfoFuture = mobileUserInfoFuture;
      mS3ClientInfoFuture = s3ClientInfoFuture;
      mS3UserInfoFuture = s3UserInfoFuture;
      mS3UtteranceAudioInfo = s3UtteranceAudioInfo;
      mS3PreambleAudioInfo = s3PreambleAudioInfo;
      mS3LoggingInfo = s3LoggingInfo;
      mRequestId = requestId;
      mService = service;
      // One enforcer is shared by every wait in produceRequest and by subclasses through the
      // protected field.
      mTimeoutEnforcer = new TimeoutEnforcer(5000L);
  }

  @Override
  protected S3.S3Request produceRequest() throws NetworkRecognizeException {
    S3.S3Request s3Request = S3RequestUtils.createBaseS3Request().setService(mService);
    // Error code reported if waiting on the current future fails.
    int errorType = 0;
    try {
      if (mMobileUserInfoFuture != null) {
        // Set just before each wait so the exception reports which future failed; for example, a
        // failed wait on the user info future throws with 131076.
        errorType = 131075;
        s3Request.setExtension(MobileUser.MobileUserInfo.mobileUserInfo,
            mTimeoutEnforcer.waitForFuture(mMobileUserInfoFuture));
      }
      if (mS3UtteranceAudioInfo != null) {
        s3Request.setExtension(Audio.S3AudioInfo.audioInfo, mS3UtteranceAudioInfo);
      }
      if (mS3PreambleAudioInfo != null) {
        s3Request.setExtension(Audio.S3AudioInfo.preambleAudioInfo, mS3PreambleAudioInfo);
      }
      if (mS3LoggingInfo != null) {
          s3Request.setExtension(LoggingInfo.S3LoggingInfo.loggingInfo, mS3LoggingInfo);
      }
      if (mS3UserInfoFuture != null) {
        errorType = 131076;
        s3Request.setExtension(S3.S3UserInfo.userInfo,
            mTimeoutEnforcer.waitForFuture(mS3UserInfoFuture));
      }
      // The session id is always the request id given at construction.
      s3Request.setExtension(S3.S3SessionInfo.sessionInfo,
          new S3.S3SessionInfo().setSessionId(mRequestId));
      errorType = 131077;
      // Client info is awaited last, after every optional extension has been set.
      s3Request.setExtension(S3.S3ClientInfo.clientInfo,
          mTimeoutEnforcer.waitForFuture(mS3ClientInfoFuture));
    } catch (IOException e) {
      throw new NetworkRecognizeException(e, errorType);
    }
    return s3Request;
  }

  /**
   * Always ready: any blocking happens inside produceRequest, not before it.
   */
  @Override
  public boolean isReady() {
    return true;
  }
}
