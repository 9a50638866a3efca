// Stand-in for Rong IM kit's BaseMessageItemProvider (the SDK is not served): wraps a message
// type's own content view in the kit's row (portrait, sender name, bubble) and routes clicks.
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.cyrerio.uni.R;
import io.rong.imkit.IMCenter;
import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import java.util.List;

public abstract class BaseMessageItemProvider<T extends MessageContent> implements IMessageProvider<T> {
    protected MessageItemProviderConfig mConfig = new MessageItemProviderConfig();

    /** The kit's row holding the content holder of the message type. */
    public static class MessageViewHolder extends ViewHolder {
        final ViewHolder contentHolder;

        MessageViewHolder(Context context, View itemView, ViewHolder contentHolder) {
            super(context, itemView);
            this.contentHolder = contentHolder;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_message, parent, false);
        FrameLayout content = row.findViewById(R.id.rc_content);
        ViewHolder contentHolder = onCreateMessageContentViewHolder(content, viewType);
        content.addView(contentHolder.itemView);
        return new MessageViewHolder(parent.getContext(), row, contentHolder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bindViewHolder(final ViewHolder holder, final UiMessage uiMessage, final int position,
                               final List<UiMessage> list, final IViewProviderListener<UiMessage> listener) {
        final Message message = uiMessage.getMessage();
        boolean send = message.getMessageDirection() == Message.MessageDirection.SEND;
        boolean portrait = mConfig.showPortrait && !mConfig.centerInHorizontal;
        holder.setVisible(R.id.rc_left_portrait, portrait && !send);
        holder.setVisible(R.id.rc_right_portrait, portrait && send);
        UserInfo sender = uiMessage.getUserInfo();
        // In a group the kit names a sender by their nickname in the group when they set one.
        GroupUserInfo member = message.getConversationType() == Conversation.ConversationType.GROUP
                ? RongUserInfoManager.getInstance().getGroupUserInfo(message.getTargetId(), message.getSenderUserId()) : null;
        boolean named = member != null && member.getNickname() != null && !member.getNickname().isEmpty();
        holder.setText(R.id.rc_title, named ? member.getNickname() : sender == null ? "" : sender.getName());
        holder.setVisible(R.id.rc_title, portrait && !send && (sender != null || named));
        // Only portrait, title, warning, alignment and bubble follow mConfig; showReadState,
        // showProgress and showSummaryWithName are never read here, so no read receipt or sending
        // progress appears, unlike in the kit's row.
        holder.setVisible(R.id.rc_warning, mConfig.showWarning && message.getSentStatus() == Message.SentStatus.FAILED);
        LinearLayout column = holder.getView(R.id.rc_content_column);
        column.setGravity(mConfig.centerInHorizontal ? Gravity.CENTER_HORIZONTAL : send ? Gravity.END : Gravity.START);
        View content = holder.getView(R.id.rc_content);
        if (mConfig.showContentBubble) content.setBackgroundResource(send ? R.drawable.rc_bubble_send : R.drawable.rc_bubble_receive);
        else content.setBackgroundResource(0);
        ViewHolder contentHolder = ((MessageViewHolder) holder).contentHolder;
        final T content1 = (T) message.getContent();
        bindMessageContentViewHolder(contentHolder, holder, content1, uiMessage, position, list, listener);
        contentHolder.itemView.setOnClickListener(v -> {
            ConversationClickListener click = IMCenter.getConversationClickListener();
            if (click != null && click.onMessageClick(v.getContext(), v, message)) return;
            onItemClick(contentHolder, content1, uiMessage, position, list, listener);
        });
        contentHolder.itemView.setOnLongClickListener(v -> {
            ConversationClickListener click = IMCenter.getConversationClickListener();
            if (click != null && click.onMessageLongClick(v.getContext(), v, message)) return true;
            return onItemLongClick(contentHolder, content1, uiMessage, position, list, listener);
        });
        View.OnClickListener portraitClick = v -> {
            ConversationClickListener click = IMCenter.getConversationClickListener();
            UserInfo user = uiMessage.getUserInfo();
            if (user == null) user = new UserInfo(message.getSenderUserId(), message.getSenderUserId(), null);
            if (click != null) click.onUserPortraitClick(v.getContext(), message.getConversationType(), user, message.getTargetId());
        };
        holder.setOnClickListener(R.id.rc_left_portrait, portraitClick);
        holder.setOnClickListener(R.id.rc_right_portrait, portraitClick);
    }

    @Override
    public boolean isItemViewType(UiMessage item) {
        return isMessageViewType(item.getMessage().getContent());
    }

    @Override
    public boolean isSummaryType(MessageContent content) {
        return isMessageViewType(content);
    }

    protected abstract ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, T t,
                                                         UiMessage uiMessage, int position, List<UiMessage> list,
                                                         IViewProviderListener<UiMessage> listener);

    protected abstract boolean onItemClick(ViewHolder holder, T t, UiMessage uiMessage, int position,
                                           List<UiMessage> list, IViewProviderListener<UiMessage> listener);

    protected boolean onItemLongClick(ViewHolder holder, T t, UiMessage uiMessage, int position,
                                      List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        return false;
    }

    protected abstract boolean isMessageViewType(MessageContent messageContent);

    @Override
    public abstract Spannable getSummarySpannable(Context context, T t);
}
