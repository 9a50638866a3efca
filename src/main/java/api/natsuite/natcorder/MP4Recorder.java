/*
 * Builds a hardware recording session that encodes video as H.264 and, when audio is requested,
 * sound as AAC, then passes both encoders and a media writer to the inherited start method.
 * Whether audio is present decides both the writer type and whether an audio encoder is created.
 * If an encoder cannot be created, the constructor finishes the writer, releases any codec already
 * made and throws an unchecked exception, so no half-built recorder is returned.
 */
package api.natsuite.natcorder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import api.natsuite.natcorder.internal.AVMediaWriter;
import api.natsuite.natcorder.internal.HardwareRecorder;
import api.natsuite.natcorder.internal.MediaWriter;

import java.io.IOException;

public class MP4Recorder extends HardwareRecorder {
    public MP4Recorder(String path, int width, int height, float frameRate, int sampleRate, int channelCount, int videoBitRate, int keyframeInterval, int audioBitRate) {
        // Both values must be positive. For example, sampleRate 48000 with channelCount 2 enables
        // audio, while a sampleRate of 0 disables it whatever the channel count.
        boolean hasAudio = sampleRate > 0 && channelCount > 0;
        // Initialised to null outside the try so the catch block can tell which objects were
        // created before an IOException.
        MediaWriter mediaWriter = null;
        MediaCodec videoCodec = null;
        MediaCodec audioCodec = null;
        try {
            if (hasAudio) {
                mediaWriter = new AVMediaWriter(path);
            } else {
                mediaWriter = new MediaWriter(path);
            }
            MediaFormat createVideoFormat = MediaFormat.createVideoFormat("video/avc", width, height);
            // Surface input color format
            createVideoFormat.setInteger("color-format", 2135033992);
            createVideoFormat.setFloat("frame-rate", frameRate);
            createVideoFormat.setInteger("bitrate", videoBitRate);
            createVideoFormat.setInteger("i-frame-interval", keyframeInterval);
            videoCodec = MediaCodec.createEncoderByType("video/avc");
            // The video codec is configured here, and nothing in this constructor starts it.
            videoCodec.configure(createVideoFormat, null, null, 1);
            Log.v("CorST", "MP4Recorder prepared video encoder with format: " + createVideoFormat);
            if (hasAudio) {
                MediaFormat createAudioFormat = MediaFormat.createAudioFormat("audio/mp4a-latm", sampleRate, channelCount);
                createAudioFormat.setInteger("channel-count", channelCount);
                // A stereo input picks mask 12. Mono, and any count other than two, picks mask 16.
                createAudioFormat.setInteger("channel-mask", channelCount == 2 ? 12 : 16);
                createAudioFormat.setInteger("bitrate", audioBitRate);
                createAudioFormat.setInteger("aac-profile", 2);
                createAudioFormat.setInteger("max-input-size", 16384);
                audioCodec = MediaCodec.createEncoderByType("audio/mp4a-latm");
                audioCodec.configure(createAudioFormat, null, null, 1);
                Log.v("CorST", "MP4Recorder prepared audio encoder with format: " + createAudioFormat);
            }
            // audioCodec is still null here when there is no audio, so start must accept a null
            // audio encoder.
            start(videoCodec, audioCodec, mediaWriter);
        } catch (IOException e) {
            // Cleanup covers only IOException. Other exceptions from the calls above skip it.
            Log.e("CorST", "MP4Recorder failed to create encoder", e);
            if (mediaWriter != null) {
                // The writer is finished first, then each codec that was created is released.
                mediaWriter.finishWriting(null);
            }
            if (videoCodec != null) {
                videoCodec.release();
            }
            if (audioCodec != null) {
                audioCodec.release();
            }
            // The cause is wrapped in RuntimeException here, unlike HEVCRecorder, which throws
            // IllegalStateException.
            throw new RuntimeException("MP4Recorder failed to create encoder", e);
        }
    }
}
