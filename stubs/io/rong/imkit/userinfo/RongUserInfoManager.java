// Stand-in for Rong IM kit's io.rong.imkit.userinfo.RongUserInfoManager (the SDK is not served):
// in-memory caches of users, groups and group members; a cache miss asks the app's provider.
package io.rong.imkit.userinfo;

import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongUserInfoManager {
    public interface UserDataObserver {
        void onUserUpdate(UserInfo info);

        void onGroupUpdate(Group group);

        void onGroupUserInfoUpdate(GroupUserInfo groupUserInfo);
    }

    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    private final Map<String, UserInfo> users = new ConcurrentHashMap<>();
    private final Map<String, Group> groups = new ConcurrentHashMap<>();
    private final Map<String, GroupUserInfo> groupUsers = new ConcurrentHashMap<>();
    private final List<UserDataObserver> observers = new CopyOnWriteArrayList<>();
    private volatile UserInfo currentUserInfo;
    private UserDataProvider.UserInfoProvider userInfoProvider;
    private UserDataProvider.GroupInfoProvider groupInfoProvider;
    private UserDataProvider.GroupUserInfoProvider groupUserInfoProvider;

    /**
     * The cache flag is ignored in this stub, so whatever the provider returns is kept in memory
     * for the life of the process. The kit uses this flag to choose whether to cache provider
     * results.
     */
    public void setUserInfoProvider(UserDataProvider.UserInfoProvider provider, boolean cache) {
        userInfoProvider = provider;
    }

    public void setGroupInfoProvider(UserDataProvider.GroupInfoProvider provider, boolean cache) {
        groupInfoProvider = provider;
    }

    public void setGroupUserInfoProvider(UserDataProvider.GroupUserInfoProvider provider, boolean cache) {
        groupUserInfoProvider = provider;
    }

    public void addUserDataObserver(UserDataObserver observer) {
        observers.add(observer);
    }

    public void removeUserDataObserver(UserDataObserver observer) {
        observers.remove(observer);
    }

    public UserInfo getUserInfo(String userId) {
        if (userId == null) return null;
        UserInfo info = users.get(userId);
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null) users.put(userId, info);
        }
        return info;
    }

    public Group getGroupInfo(String groupId) {
        if (groupId == null) return null;
        Group group = groups.get(groupId);
        if (group == null && groupInfoProvider != null) {
            group = groupInfoProvider.getGroupInfo(groupId);
            if (group != null) groups.put(groupId, group);
        }
        return group;
    }

    public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        if (groupId == null || userId == null) return null;
        GroupUserInfo info = groupUsers.get(groupId + "/" + userId);
        if (info == null && groupUserInfoProvider != null) {
            info = groupUserInfoProvider.getGroupUserInfo(groupId, userId);
            if (info != null) groupUsers.put(groupId + "/" + userId, info);
        }
        return info;
    }

    public void refreshUserInfoCache(UserInfo info) {
        if (info == null || info.getUserId() == null) return;
        users.put(info.getUserId(), info);
        for (UserDataObserver o : observers) o.onUserUpdate(info);
    }

    public void refreshGroupInfoCache(Group group) {
        if (group == null || group.getId() == null) return;
        groups.put(group.getId(), group);
        for (UserDataObserver o : observers) o.onGroupUpdate(group);
    }

    public void refreshGroupUserInfoCache(GroupUserInfo info) {
        if (info == null || info.getGroupId() == null || info.getUserId() == null) return;
        groupUsers.put(info.getGroupId() + "/" + info.getUserId(), info);
        for (UserDataObserver o : observers) o.onGroupUserInfoUpdate(info);
    }

    public UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    /** Sets the logged-in user and caches it as a user too. */
    public void setCurrentUserInfo(UserInfo info) {
        currentUserInfo = info;
        if (info != null) refreshUserInfoCache(info);
    }

    /** Forgets every cached user, group and member. */
    public void clear() {
        users.clear();
        groups.clear();
        groupUsers.clear();
        currentUserInfo = null;
    }
}
