/*
 * Adapts the Play Billing connection callbacks to shorter names: the two default overrides forward
 * setup-finished and disconnected events to onSetupFinished and onServiceDisconnected, so
 * implementers write only those two.
 */
package billing.productdetails;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public interface BillingSetupListener extends BillingClientStateListener {
    void onSetupFinished(@NonNull BillingResult result);

    void onServiceDisconnected();

    @Override
    default void onBillingSetupFinished(@NonNull BillingResult result) {
        onSetupFinished(result);
    }

    @Override
    default void onBillingServiceDisconnected() {
        onServiceDisconnected();
    }
}
