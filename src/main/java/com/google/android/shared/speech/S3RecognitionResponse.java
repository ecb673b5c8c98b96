/*
 * Pairs an S3 response proto with the engine that sent it.
 */
package com.google.android.shared.speech;

import com.google.speech.s3.S3;

/**
 * An S3 response of an engine.
 */
public class S3RecognitionResponse extends RecognitionResponse {
    private final S3.S3Response mS3Response;

    public S3RecognitionResponse(int engine, S3.S3Response s3Response) {
        super(engine);
        mS3Response = s3Response;
    }

    public S3.S3Response getS3Response() {
        return mS3Response;
    }

    @Override
    public String toString() {
        // Only the response status is printed, not its payload.
        return "S3RecognitionResponse[status=" + mS3Response.getStatus() + "]";
    }
}
