// Stand-in for Rong IM's io.rong.message.SightMessage (the SDK is not served).
package io.rong.message;

import android.content.Context;
import android.net.Uri;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import java.nio.charset.StandardCharsets;

@MessageTag(value = "RC:SightMsg", flag = MessageTag.ISCOUNTED)
public class SightMessage extends MessageContent {
    private Uri localPath;
    private Uri mediaUrl;
    private int duration;

    public static SightMessage obtain(Context context, Uri localUri, int duration) {
        SightMessage message = new SightMessage();
        message.localPath = localUri;
        message.duration = duration;
        return message;
    }

    /**
     * Writes the media URL, else the local path, as plain UTF-8 text, not the JSON Rong's
     * SightMessage encodes.
     */
    @Override
    public byte[] encode() {
        Uri uri = mediaUrl != null ? mediaUrl : localPath;
        return (uri == null ? "" : uri.toString()).getBytes(StandardCharsets.UTF_8);
    }

    public Uri getLocalPath() { return localPath; }
    public void setLocalPath(Uri localPath) { this.localPath = localPath; }
    public Uri getMediaUrl() { return mediaUrl; }
    public void setMediaUrl(Uri mediaUrl) { this.mediaUrl = mediaUrl; }
    public int getDuration() { return duration; }
}
