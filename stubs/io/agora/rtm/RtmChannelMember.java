// Stand-in for Agora RTM SDK's io.agora.rtm.RtmChannelMember (the Agora SDK is not served).
package io.agora.rtm;

public abstract class RtmChannelMember {
    public abstract String getUserId();
    public abstract String getChannelId();
}
