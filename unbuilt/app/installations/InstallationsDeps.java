/*
 * Groups the Android context, the installations client and the executor into one immutable holder,
 * assigned once in the constructor and read through public final fields.
 */
package app.installations;

import android.content.Context;

import java.util.concurrent.Executor;

import chat.ChatHost;
import host.CollaboratorDialogHost;

public final class InstallationsDeps {
    public final Context context;
    public final ChatHost installationsClient;
    public final Executor executor;

    public InstallationsDeps(Context context, ChatHost installationsClient, Executor executor, CollaboratorDialogHost primaryHost, CollaboratorDialogHost secondaryHost, CollaboratorDialogHost tertiaryHost) {
        this.context = context;
        this.installationsClient = installationsClient;
        this.executor = executor;
    }
}
