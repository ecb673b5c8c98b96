package com.google.android.s3;

/**
 * Creates connections to the S3 server.
 */
public interface S3ConnectionFactory {
  /**
   * @param acceptUpstreamResponse whether responses sent on the upstream connection are read too
   */
  S3Connection create(boolean acceptUpstreamResponse);
}
