/*
 * Runnable that turns a failed intent-sender launch into a result for the owner's request code.
 */
package androidx.activity;

import android.content.Intent;
import android.content.IntentSender;

public final class k_2 implements Runnable {

    public final IntentSender.SendIntentException c;
    public final ComponentActivity$a d;
    public final int b;

    public k_2(ComponentActivity$a owner, int requestCode, IntentSender.SendIntentException exception) {
        this.d = owner;
        this.b = requestCode;
        this.c = exception;
    }

    // Reports the failed launch as a canceled result carrying the exception.
    @Override
    public final void run() {
        // Result code 0 equals Activity.RESULT_CANCELED; the action and exception extra mark the
        // intent so a receiver of the result can tell the launch failed and read the exception.
        d.a(
            b,
            0,
            (new Intent()).setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", c)
        );
    }
}
