/*
 * Runnable that marks the owner's client disconnected, logs a billing event built from codes 24
 * and 6 and a fixed BillingResult, then delivers that same result through the owner.
 */
package billing.productdetails;

import com.android.billingclient.api.BillingResult;

public final class ServiceDisconnectTask implements Runnable {
    public final BillingClientImpl owner;

    public ServiceDisconnectTask(BillingClientImpl billingClientImpl) {
        this.owner = billingClientImpl;
    }

    @Override
    public final void run() {
        BillingClientImpl billingClientImpl = owner;
        // State is cleared before logging and delivery, so anything deliverResult triggers already
        // sees connectionState 0 and no connection.
        billingClientImpl.client.connectionState = 0;
        billingClientImpl.client.connection = null;
        LoggingTaskListener discoverTaskListener = billingClientImpl.client.logger;
        BillingResult cSubscriptionPurchaseRequest = com.android.billingclient.api.f_2.h;
        discoverTaskListener.logBillingEvent(billinglog.BillingEventFactory.create(24, 6, cSubscriptionPurchaseRequest));
        billingClientImpl.deliverResult(cSubscriptionPurchaseRequest);
    }
}
