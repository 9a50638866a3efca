// Stand-in for Rong IM kit's ConversationListViewModel (the SDK is not served): the store's
// conversations as list rows, refreshed whenever the store changes or a user or group is
// (re)cached, as the kit's list redraws its rows on RongUserInfoManager's user and group updates.
package io.rong.imkit.conversationlist.viewmodel;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imlib.ImStore;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;
import java.util.ArrayList;
import java.util.List;

public class ConversationListViewModel extends AndroidViewModel {
    public final MutableLiveData<List<BaseUiConversation>> conversationListLiveData = new MutableLiveData<>();
    private final ImStore.Listener listener = (type, targetId) -> getConversationList(false, false, 0);
    private final RongUserInfoManager.UserDataObserver users = new RongUserInfoManager.UserDataObserver() {
        @Override
        public void onUserUpdate(UserInfo info) {
            ImStore.get().onMain(() -> getConversationList(false, false, 0));
        }

        @Override
        public void onGroupUpdate(Group group) {
            ImStore.get().onMain(() -> getConversationList(false, false, 0));
        }

        @Override
        public void onGroupUserInfoUpdate(GroupUserInfo groupUserInfo) {
        }
    };

    public ConversationListViewModel(Application application) {
        super(application);
        ImStore.get().addListener(listener);
        RongUserInfoManager.getInstance().addUserDataObserver(users);
    }

    public MutableLiveData<List<BaseUiConversation>> getConversationListLiveData() {
        return conversationListLiveData;
    }

    /**
     * All three arguments are ignored, and every call rebuilds the rows from the whole store at
     * once. The kit's view model uses loadMore to page through conversations and delayTime to
     * delay the load.
     */
    public void getConversationList(boolean loadMore, boolean isEventManual, long delayTime) {
        List<BaseUiConversation> list = new ArrayList<>();
        for (Conversation c : ImStore.get().getConversations()) list.add(new BaseUiConversation(getApplication(), c));
        conversationListLiveData.setValue(list);
    }

    @Override
    protected void onCleared() {
        ImStore.get().removeListener(listener);
        RongUserInfoManager.getInstance().removeUserDataObserver(users);
    }
}
