// Stand-in for firebase-messaging's WithinAppServiceConnection.BindRequest (not served): its task source.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;

public class k0_2 {
    public static class a_2 {
        public final TaskCompletionSource<Void> b = new TaskCompletionSource<>();
    }
}
