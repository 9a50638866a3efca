// Stand-in for Agora RTM SDK's io.agora.rtm.RtmChannelListener (the Agora SDK is not served);
// the callbacks the app implements.
package io.agora.rtm;

import java.util.List;

public interface RtmChannelListener {
    void onMemberCountUpdated(int count);
    void onAttributesUpdated(List<RtmChannelAttribute> attributes);
    void onMessageReceived(RtmMessage message, RtmChannelMember member);
    void onMemberJoined(RtmChannelMember member);
    void onMemberLeft(RtmChannelMember member);
    void onBannedByServer();
}
