/*
 * Adapts a bare user id to RtmChannelMember for code that expects a member; getChannelId always
 * returns null.
 */
package app.rtc;

import io.agora.rtm.RtmChannelMember;

public final class UserMember extends RtmChannelMember {

    public final String userId;

    public UserMember(String userId) {
        this.userId = userId;
    }

    @Override
    public String getChannelId() {
        return null;
    }

    @Override
    public String getUserId() {
        return this.userId;
    }
}
