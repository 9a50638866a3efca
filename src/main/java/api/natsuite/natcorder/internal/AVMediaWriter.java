package api.natsuite.natcorder.internal;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import api.natsuite.natcorder.MediaRecorder;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 An assistant class to help write interleaved audio and video packets into MP4.
 The muxer is only started once both the video and the audio formats are known.
 */
public final class AVMediaWriter extends MediaWriter {

    /**
     Initialize a new media writer to write to the given file path.
     @param path <i>(NonNull)</i> Path to write MP4 file to.
     @throws IOException <i>(Exception)</i> File could not be created at the given path.
     */
    public AVMediaWriter (String path) throws IOException {
        super(path);
    }

    /**
     * Polls every 10 ms until the predicate holds; an interrupt ends the wait early, so callers
     * must not assume the condition is true afterwards.
     */
    private static void waitUntil (Predicate predicate) {
        try {
            while(!predicate.get())
                Thread.sleep(10);
        }
        catch (InterruptedException ignored) { }
    }

    public interface Predicate {
        boolean get ();
    }

    /**
     Append an audio sample to the written MP4 file.
     @param format <i>(NonNull)</i> Audio sample format.
     @param bytes <i>(NonNull)</i> Audio sample bytes.
     @param info <i>(NonNull)</i> Audio sample information.
     */
    @Override
    public void appendAudioFrame (MediaFormat format, ByteBuffer bytes, MediaCodec.BufferInfo info) {
        if (info.size == 0) // Ignore empty frames
            return;
        // Recorded before the config check so that the video thread, waiting in appendVideoFrame,
        // can add the audio track as soon as any non-empty audio buffer arrives.
        audioFormat = format;
        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == MediaCodec.BUFFER_FLAG_CODEC_CONFIG) // Ignore codec config
            return;
        // Audio samples that arrive before the video thread has started the muxer are dropped, not
        // queued.
        if (!muxerStarted) // Wait for video format
            return;
        try { muxer.writeSampleData(audioTrack, bytes, info); }
        catch (Exception ex) {
            Log.e("CorST", "MediaWriter failed to write audio frame for time " + info.presentationTimeUs, ex);
        }
    }

    /**
     Append a video sample to the written MP4 file.
     @param format <i>(NonNull)</i> Video sample format.
     @param bytes <i>(NonNull)</i> Video sample bytes.
     @param info <i>(NonNull)</i> Video sample information.
     */
    @Override
    public void appendVideoFrame (MediaFormat format, ByteBuffer bytes, MediaCodec.BufferInfo info) {
        if (info.size == 0) // Ignore empty frames
            return;
        try {
            if (!muxerStarted) {
                // The video thread blocks here until the audio thread has published a format,
                // because both tracks must be added before the muxer starts.
                waitUntil(() -> audioFormat != null); // Wait for audio format
                videoTrack = muxer.addTrack(format);
                // Track order is fixed: video is always added first, then audio.
                audioTrack = muxer.addTrack(audioFormat);
                muxer.start();
                muxerStarted = true;
            }
            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == MediaCodec.BUFFER_FLAG_CODEC_CONFIG) // Ignore codec config
                return;
            muxer.writeSampleData(videoTrack, bytes, info);
        }
        catch (Exception ex) {
            Log.e("CorST", "MediaWriter failed to write video frame for time " + info.presentationTimeUs, ex);
        }
    }

    @Override
    public synchronized void finishWriting (MediaRecorder.Callback handler) {
        // Each of the two encoder threads calls this once at end of stream; the muxer is only
        // stopped on the second call, so synchronized keeps the count from being decremented twice
        // at once.
        if (--tracks <= 0)
            super.finishWriting(handler);
    }

    private volatile MediaFormat audioFormat;
    private volatile int videoTrack = -1;
    private volatile int audioTrack = -1;
    private volatile boolean muxerStarted = false;
    /**
     * One count per encoder thread, video and audio.
     */
    private int tracks = 2;
}
