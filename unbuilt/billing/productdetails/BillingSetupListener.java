package billing.productdetails;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;

/**
 * Callback for the outcome of connecting to the billing service and for a later drop.
 */
public interface BillingSetupListener {
    void onSetupFinished(@NonNull BillingResult result);

    void onServiceDisconnected();
}
