package api.natsuite.natcorder.internal;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import api.natsuite.natcorder.MediaRecorder;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 An assistant class to help write media packets into MP4.
 */
public class MediaWriter {

    /**
     Initialize a new media writer to write to the given file path.
     @param path <i>(NonNull)</i> Path to write MP4 file to.
     @throws IOException <i>(Exception)</i> File could not be created at the given path.
     */
    public MediaWriter (String path) throws IOException {
        this.recordingPath = path;
        // The MP4 file is created here, so a bad path fails at construction time.
        this.muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    /**
     * Single-track path: the first non-empty buffer supplies the track format and starts the
     * muxer.
     */
    private void appendFrame (MediaFormat format, ByteBuffer bytes, MediaCodec.BufferInfo info) {
        if (info.size == 0) // Ignore empty frames
            return;
        try {
            if (track < 0) {
                track = muxer.addTrack(format);
                muxer.start();
            }
            // Config buffers still trigger track setup above, but are never written as samples.
            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == MediaCodec.BUFFER_FLAG_CODEC_CONFIG) // Ignore codec config
                return;
            muxer.writeSampleData(track, bytes, info);
        }
        catch (Exception ex) {
            Log.e("CorST", "MediaWriter failed to write frame for time " + info.presentationTimeUs, ex);
        }
    }

    /**
     Append an audio sample to the written MP4 file.
     @param format <i>(NonNull)</i> Audio sample format.
     @param bytes <i>(NonNull)</i> Audio sample bytes.
     @param info <i>(NonNull)</i> Audio sample information.
     */
    public void appendAudioFrame (MediaFormat format, ByteBuffer bytes, MediaCodec.BufferInfo info) {
        appendFrame(format, bytes, info);
    }

    /**
     Append a video sample to the written MP4 file.
     @param format <i>(NonNull)</i> Video sample format.
     @param bytes <i>(NonNull)</i> Video sample bytes.
     @param info <i>(NonNull)</i> Video sample information.
     */
    public void appendVideoFrame (MediaFormat format, ByteBuffer bytes, MediaCodec.BufferInfo info) {
        appendFrame(format, bytes, info);
    }

    /**
     Finish writing media to disk.
     @param handler <i>(NonNull)</i> Completion handler.
     */
    public void finishWriting (MediaRecorder.Callback handler) {
        try {
            muxer.stop();
            muxer.release();
            // The handler receives the file path on success, or an empty string if the muxer
            // cannot be stopped.
            handler.onRecording(recordingPath);
        }
        catch (IllegalStateException ex) {
            Log.e("CorST", "MediaWriter failed to finish writing media", ex);
            muxer.release();
            handler.onRecording("");
        }
    }

    private int track = -1;
    private final String recordingPath;
    final MediaMuxer muxer;
}
