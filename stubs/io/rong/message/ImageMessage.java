// Stand-in for Rong IM's io.rong.message.ImageMessage (the SDK is not served).
package io.rong.message;

import android.net.Uri;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import java.nio.charset.StandardCharsets;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    private Uri localUri;
    private Uri remoteUri;
    private boolean full;

    public static ImageMessage obtain(Uri localUri, boolean isFull) {
        ImageMessage message = new ImageMessage();
        message.localUri = localUri;
        message.full = isFull;
        return message;
    }

    /**
     * Writes the remote URI, else the local one, as plain UTF-8 text (empty when both are null);
     * Rong's ImageMessage encodes JSON.
     */
    @Override
    public byte[] encode() {
        Uri uri = remoteUri != null ? remoteUri : localUri;
        return (uri == null ? "" : uri.toString()).getBytes(StandardCharsets.UTF_8);
    }

    public Uri getLocalUri() { return localUri; }
    public void setLocalUri(Uri localUri) { this.localUri = localUri; }
    public Uri getRemoteUri() { return remoteUri; }
    public void setRemoteUri(Uri remoteUri) { this.remoteUri = remoteUri; }
    public Uri getMediaUrl() { return remoteUri; }
    public boolean isFull() { return full; }
}
