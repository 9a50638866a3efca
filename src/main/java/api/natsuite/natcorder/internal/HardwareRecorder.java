package api.natsuite.natcorder.internal;

import android.media.Image;
import android.media.MediaCodec;
import android.util.Log;

import api.natsuite.natcorder.MediaRecorder;

import java.nio.ByteBuffer;

/**
 Base class for all NatCorder recorders that use hardware encoders.
 This class handles writing media samples to the given media writer.
 */
public abstract class HardwareRecorder implements MediaRecorder {

    @Override
    public int frameWidth () {
        return videoCodec.getInputFormat().getInteger("width");
    }

    @Override
    public int frameHeight () {
        return videoCodec.getInputFormat().getInteger("height");
    }

    /**
     * Commit a video frame for encoding.
     * @param frameBuffer Pixel buffer of the frame to encode.
     * @param timestamp Frame timestamp in nanoseconds.
     */
    @Override
    public void commitFrame (ByteBuffer frameBuffer, long timestamp) {
        // A timeout of -1 blocks the caller until the encoder frees an input buffer.
        int inputIdx = videoCodec.dequeueInputBuffer(-1);
        ByteBuffer scratch = videoCodec.getInputBuffer(inputIdx);
        // The whole buffer capacity is queued as the frame size, not the number of bytes copied.
        int limit = scratch.capacity();
        Image image = videoCodec.getInputImage(inputIdx);
        Image.Plane[] planes = image.getPlanes();
        Image.Plane yPlane = planes[0];
        Image.Plane uPlane = planes[1];
        Image.Plane vPlane = planes[2];
        // Copies the frame into the Y, U and V planes, honoring each plane's row stride and the
        // U/V pixel stride, so both planar and semi-planar layouts are handled.
        copyFrame(frameBuffer,
                yPlane.getBuffer(), yPlane.getRowStride(),
                uPlane.getBuffer(), uPlane.getRowStride(),
                vPlane.getBuffer(), vPlane.getRowStride(),
                uPlane.getPixelStride(), image.getWidth(), image.getHeight()) ;
        // MediaCodec takes microseconds, so the nanosecond timestamp is divided by 1000; for
        // example 33,366,666 ns becomes 33,366 us.
        videoCodec.queueInputBuffer(inputIdx, 0, limit, timestamp / 1_000, 0);
    }

    /**
     * Commit interleaved float audio samples for encoding.
     * @param sampleBuffer Audio buffer with interleaved float samples.
     * @param timestamp Sample buffer timestamp in nanoseconds.
     */
    @Override
    public void commitSamples (float[] sampleBuffer, long timestamp) {
        int inputIdx = audioCodec.dequeueInputBuffer(-1);
        ByteBuffer inputBuffer = audioCodec.getInputBuffer(inputIdx);
        // Each float in [-1, 1] is scaled to a 16-bit sample; 0.5 becomes 16383. Values outside
        // that range are clipped to it before the short cast.
        for (float sample : sampleBuffer)
            inputBuffer.putShort((short)(Math.max(-1f, Math.min(1f, sample)) * Short.MAX_VALUE));
        // Two bytes per 16-bit sample, so 1024 floats queue 2048 bytes.
        audioCodec.queueInputBuffer(inputIdx, 0, sampleBuffer.length * 2, timestamp / 1_000, 0);
    }

    /**
     * Finish writing recorded audio and video.
     * @param completionHandler Completion handler that is invoked with the path of the recorded audio-video file.
     */
    @Override
    public void finishWriting (Callback completionHandler) {
        // Stored before end of stream is signalled, because the flusher threads read it when they
        // see EOS.
        this.completionHandler = completionHandler;
        int inputIdx = videoCodec.dequeueInputBuffer(-1);
        // An empty buffer flagged END_OF_STREAM makes the encoder emit its remaining output and
        // then an EOS buffer, which ends the flusher loop.
        videoCodec.queueInputBuffer(inputIdx, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        if (audioCodec != null) {
            inputIdx = audioCodec.dequeueInputBuffer(-1);
            audioCodec.queueInputBuffer(inputIdx, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }
    }

    /**
     * Start the given encoders and the threads that flush their output into the media writer.
     * @param videoCodec Video MediaCodec to flush.
     * @param audioCodec Audio MediaCodec to flush, or null when there is no audio.
     * @param muxer Media writer receiving the encoded samples.
     */
    public final void start (MediaCodec videoCodec, MediaCodec audioCodec, MediaWriter muxer) {
        this.videoCodec = videoCodec;
        this.audioCodec = audioCodec;
        this.mediaWriter = muxer;
        videoCodec.start();
        new Thread(videoCodecFlusher, getClass().getSimpleName().concat(" Video Encoding Thread")).start();
        if (audioCodec != null) {
            audioCodec.start();
            new Thread(audioCodecFlusher, getClass().getSimpleName().concat(" Audio Encoding Thread")).start();
        }
    }

    private final Runnable videoCodecFlusher = new Runnable () {
        @Override
        public void run () {
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            while (true) {
                int outputIdx;
                try {
                    Thread.sleep(2);
                    // Negative indices such as format or buffer change notices are skipped by the
                    // check below.
                    outputIdx = videoCodec.dequeueOutputBuffer(bufferInfo, -1);
                }
                catch (Exception ex) {
                    Log.e("CorST", HardwareRecorder.this.getClass().getSimpleName().concat(" failed to fetch video encoder output"), ex);
                    continue;
                }
                if (outputIdx < 0)
                    continue;
                // The output buffer must be handed to the writer before it is released back to the
                // codec.
                mediaWriter.appendVideoFrame(videoCodec.getOutputFormat(), videoCodec.getOutputBuffer(outputIdx), bufferInfo);
                videoCodec.releaseOutputBuffer(outputIdx, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    Log.v("CorST", HardwareRecorder.this.getClass().getSimpleName().concat(" video encoder encountered EOS"));
                    videoCodec.stop();
                    videoCodec.release();
                    // Called once per encoder, so an AVMediaWriter needs both threads to reach
                    // here before the file is closed.
                    mediaWriter.finishWriting(completionHandler);
                    break;
                }
            }
        }
    };

    private final Runnable audioCodecFlusher = new Runnable () {
        @Override
        public void run () {
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            long result = 0;
            while (true) {
                int status;
                try {
                    Thread.sleep(2);
                    status = audioCodec.dequeueOutputBuffer(bufferInfo, -1);
                }
                catch (Exception ex) {
                    Log.e("CorST", HardwareRecorder.this.getClass().getSimpleName().concat(" failed to fetch audio encoder output"), ex);
                    continue;
                }
                if (status < 0)
                    continue;
                // Keep audio timestamps strictly increasing
                result = (bufferInfo.presentationTimeUs < result) ? (result + 10000L) : bufferInfo.presentationTimeUs;
                bufferInfo.presentationTimeUs = result;
                mediaWriter.appendAudioFrame(audioCodec.getOutputFormat(), audioCodec.getOutputBuffer(status), bufferInfo);
                audioCodec.releaseOutputBuffer(status, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    Log.v("CorST", HardwareRecorder.this.getClass().getSimpleName().concat(" audio encoder encountered EOS"));
                    audioCodec.stop();
                    audioCodec.release();
                    // Called once per encoder, so an AVMediaWriter needs both threads to reach
                    // here before the file is closed.
                    mediaWriter.finishWriting(completionHandler);
                    break;
                }
            }
        }
    };

    private final native void copyFrame(
            ByteBuffer src,
            ByteBuffer dstY, int strideY,
            ByteBuffer dstU, int strideU,
            ByteBuffer dstV, int strideV,
            int pixelStrideUV, int width, int height
    );

    private MediaCodec videoCodec, audioCodec;
    private MediaWriter mediaWriter;
    private Callback completionHandler;
}
