// Stand-in for Agora RTM SDK's io.agora.rtm.RtmMessage (the Agora SDK is not served): a text message.
package io.agora.rtm;

public class RtmMessage {
    private String text = "";
    private long serverReceivedTs;

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }

    public long getServerReceivedTs() { return serverReceivedTs; }
}
