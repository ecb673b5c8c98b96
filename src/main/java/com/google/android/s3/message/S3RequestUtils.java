/*
 * Returns a new, empty S3Request on each call, for the caller to fill in.
 */
package com.google.android.s3.message;

import com.google.speech.s3.S3;

/**
 * Builds S3 requests.
 */
public final class S3RequestUtils {
  private S3RequestUtils() {}

  public static S3.S3Request createBaseS3Request() {
    return new S3.S3Request();
  }
}
