// Stand-in for Rong IM kit's BaseConversationProvider (the SDK is not served): binds a
// conversation row's title, summary, time and unread count.
package io.rong.imkit.conversationlist.provider;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.cyrerio.uni.R;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.widget.adapter.IViewProvider;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;
import java.util.List;

public class BaseConversationProvider implements IViewProvider<BaseUiConversation> {
    @Override
    public boolean isItemViewType(BaseUiConversation item) {
        return true;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_conversationlist_item, parent, false);
        return ViewHolder.createViewHolder(parent.getContext(), view);
    }

    /** The title the list shows: the cached group or user name, else the conversation title, else the id. */
    public static String titleOf(Conversation c) {
        String name = null;
        if (c.getConversationType() == Conversation.ConversationType.GROUP) {
            Group group = RongUserInfoManager.getInstance().getGroupInfo(c.getTargetId());
            if (group != null) name = group.getName();
        } else {
            UserInfo user = RongUserInfoManager.getInstance().getUserInfo(c.getTargetId());
            if (user != null) name = user.getName();
        }
        if (name == null || name.isEmpty()) name = c.getConversationTitle();
        return name == null || name.isEmpty() ? c.getTargetId() : name;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, BaseUiConversation uiConversation, int position,
                               List<BaseUiConversation> list, IViewProviderListener<BaseUiConversation> listener) {
        Conversation c = uiConversation.mCore;
        holder.setText(R.id.rc_conversation_title, titleOf(c));
        holder.setText(R.id.rc_conversation_content, uiConversation.mConversationContent);
        // Times are always shown as HH:mm, with an empty string for a zero sent time. The kit
        // formats the time relative to the current date.
        holder.setText(R.id.rc_conversation_date,
                c.getSentTime() == 0 ? "" : DateFormat.format("HH:mm", c.getSentTime()));
        int unread = c.getUnreadMessageCount();
        holder.setVisible(R.id.rc_conversation_unread, unread > 0);
        holder.setText(R.id.rc_conversation_unread_count, unread > 99 ? "99+" : String.valueOf(unread));
        View portrait = holder.getView(R.id.rc_conversation_portrait);
        // Every row gets the bundled default portrait. The kit's provider loads the user's or
        // group's own portrait image instead.
        if (portrait instanceof ImageView) ((ImageView) portrait).setImageResource(R.drawable.rc_default_portrait);
    }
}
