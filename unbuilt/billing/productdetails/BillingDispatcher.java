/*
 * Pairs a context with a BillingBroadcastReceiver built around this dispatcher, the purchases
 * listener and the logger; the no-arg constructor leaves both fields null.
 */
package billing.productdetails;

import android.content.Context;

public final class BillingDispatcher {
    public Object context;
    public Object receiver;

    public BillingDispatcher(Context context, PurchasesUpdatedListener listener, LoggingTaskListener logHelper) {
        this.context = context;
        receiver = new BillingBroadcastReceiver(this, listener, logHelper);
    }

    public BillingDispatcher() { }
}
