// Stand-in for Rong IM kit's io.rong.imkit.config.RongConfigCenter (the SDK is not served): the
// message row providers of the conversation screen, the row providers of the conversation list and
// the notification interceptor.
package io.rong.imkit.config;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import io.rong.imkit.conversation.messgelist.provider.IMessageProvider;
import io.rong.imkit.conversation.messgelist.provider.TextMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.UnknownMessageItemProvider;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.provider.BaseConversationProvider;
import io.rong.imkit.notification.DefaultInterceptor;
import io.rong.imkit.widget.adapter.IViewProvider;
import io.rong.imlib.model.MessageContent;
import java.util.ArrayList;
import java.util.List;

public class RongConfigCenter {
    public static class ConversationConfig {
        private final List<IMessageProvider<?>> providers = new ArrayList<>();
        private final UnknownMessageItemProvider unknown = new UnknownMessageItemProvider();

        /**
         * Only the text provider is registered here. The kit also registers providers for its
         * other built-in message kinds, so content other than text falls through to the unknown
         * provider in this stub.
         */
        ConversationConfig() {
            providers.add(new TextMessageItemProvider());
        }

        /** Providers added later are asked first, so an app provider wins over the kit's own. */
        public void addMessageProvider(IMessageProvider<?> provider) {
            providers.add(0, provider);
        }

        public void replaceMessageProvider(Class<?> oldProvider, IMessageProvider<?> provider) {
            for (int i = 0; i < providers.size(); i++) {
                if (oldProvider.isInstance(providers.get(i))) {
                    providers.set(i, provider);
                    return;
                }
            }
            addMessageProvider(provider);
        }

        public List<IMessageProvider<?>> getMessageListProvider() {
            List<IMessageProvider<?>> all = new ArrayList<>(providers);
            all.add(unknown);
            return all;
        }

        /** The summary that the first provider of this content gives, as the conversation list shows it. */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public Spannable getMessageSummary(Context context, MessageContent content) {
            if (content == null) return new SpannableString("");
            for (IMessageProvider p : getMessageListProvider()) {
                if (p.isSummaryType(content)) {
                    Spannable s = p.getSummarySpannable(context, content);
                    return s == null ? new SpannableString("") : s;
                }
            }
            return new SpannableString("");
        }
    }

    public static class ConversationListConfig {
        private final ProviderManager<BaseUiConversation> providerManager =
                new ProviderManager<>(new BaseConversationProvider());

        public ProviderManager<BaseUiConversation> getProviderManager() {
            return providerManager;
        }
    }

    public static class ProviderManager<T> {
        private final List<IViewProvider<T>> providers = new ArrayList<>();
        private final IViewProvider<T> defaultProvider;

        ProviderManager(IViewProvider<T> defaultProvider) {
            this.defaultProvider = defaultProvider;
        }

        public void addProvider(IViewProvider<T> provider) {
            providers.add(provider);
        }

        public void replaceProvider(Class<?> oldProvider, IViewProvider<T> provider) {
            for (int i = 0; i < providers.size(); i++) {
                if (oldProvider.isInstance(providers.get(i))) {
                    providers.set(i, provider);
                    return;
                }
            }
            providers.add(0, provider);
        }

        public List<IViewProvider<T>> getProviders() {
            List<IViewProvider<T>> all = new ArrayList<>(providers);
            all.add(defaultProvider);
            return all;
        }

        public IViewProvider<T> getProvider(T item) {
            for (IViewProvider<T> p : providers) if (p.isItemViewType(item)) return p;
            return defaultProvider;
        }
    }

    /** Who decides whether a received message raises a notification. */
    public static class NotificationConfig {
        private DefaultInterceptor interceptor = new DefaultInterceptor();

        public void setInterceptor(DefaultInterceptor interceptor) {
            this.interceptor = interceptor;
        }

        public DefaultInterceptor getInterceptor() {
            return interceptor;
        }
    }

    private static final NotificationConfig notificationConfig = new NotificationConfig();
    private static final ConversationConfig conversationConfig = new ConversationConfig();
    private static final ConversationListConfig conversationListConfig = new ConversationListConfig();

    public static ConversationConfig conversationConfig() {
        return conversationConfig;
    }

    public static NotificationConfig notificationConfig() {
        return notificationConfig;
    }

    public static ConversationListConfig conversationListConfig() {
        return conversationListConfig;
    }
}
