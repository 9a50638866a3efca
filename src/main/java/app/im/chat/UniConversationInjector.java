/*
 * Injects the conversation activity once its context is available. It marks it injected, casts it
 * to UniConversationActivity, and calls injectUniConversationActivity through
 * ConversationInjectable.
 */
package app.im.chat;

import android.content.Context;

import com.cyrerio.uni.business.chat.Hilt_UniConversationActivity;
import com.cyrerio.uni.business.chat.UniConversationActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class UniConversationInjector implements OnContextAvailableListener {
    public final Hilt_UniConversationActivity activity;

    public UniConversationInjector(Hilt_UniConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // Guarded by the activity's flag, so later context callbacks don't inject again.
        if (!activity.injected) {
            activity.injected = true;

            // Any activity that isn't a UniConversationActivity throws ClassCastException here.
            UniConversationActivity injectable = (UniConversationActivity) activity;
            ((ConversationInjectable) activity.generatedComponent()).injectUniConversationActivity();
        }
    }
}
