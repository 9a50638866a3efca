// Stand-in for Rong IM kit's io.rong.imkit.userinfo.model.GroupUserInfo (the SDK is not served).
package io.rong.imkit.userinfo.model;

public class GroupUserInfo {
    private final String groupId;
    private final String userId;
    private String nickname;

    public GroupUserInfo(String groupId, String userId, String nickname) {
        this.groupId = groupId;
        this.userId = userId;
        this.nickname = nickname;
    }

    public String getGroupId() { return groupId; }
    public String getUserId() { return userId; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
}
