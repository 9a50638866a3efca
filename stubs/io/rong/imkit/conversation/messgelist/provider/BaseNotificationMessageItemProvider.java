// Stand-in for Rong IM kit's BaseNotificationMessageItemProvider (the SDK is not served): a
// centred row without portrait or bubble.
package io.rong.imkit.conversation.messgelist.provider;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;
import java.util.List;

public abstract class BaseNotificationMessageItemProvider<T extends MessageContent> extends BaseMessageItemProvider<T> {
    public BaseNotificationMessageItemProvider() {
        mConfig.showPortrait = false;
        mConfig.centerInHorizontal = true;
        mConfig.showContentBubble = false;
        mConfig.showReadState = false;
        mConfig.showWarning = false;
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, T t, UiMessage uiMessage, int position,
                                  List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        return false;
    }
}
