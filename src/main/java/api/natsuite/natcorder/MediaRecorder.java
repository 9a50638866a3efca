package api.natsuite.natcorder;

import java.nio.ByteBuffer;

/**
 * A recorder that takes video frames and audio samples and writes them to a file.
 */
public interface MediaRecorder {

    int frameWidth ();

    int frameHeight ();

    /** Commits an RGBA8888 video frame with its timestamp in nanoseconds. */
    void commitFrame (ByteBuffer frameBuffer, long timestamp);

    /** Commits interleaved PCM audio samples with their timestamp in nanoseconds. */
    void commitSamples (float[] sampleBuffer, long timestamp);

    /** Finishes writing; the handler gets the recording's path, or "" when writing failed. */
    void finishWriting (Callback completionHandler);

    interface Callback {
        void onRecording (String path);
    }
}
