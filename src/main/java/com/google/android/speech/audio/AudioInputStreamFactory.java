/*
 * Contract for opening independent input streams over one recognition's audio.
 */
package com.google.android.speech.audio;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens streams of the audio of one recognition. Each stream reads the audio from its start.
 */
public interface AudioInputStreamFactory {
    InputStream createInputStream() throws IOException;
}
