/*
 * Re-declares the Play Billing purchases callback in this package, so implementations fit wherever
 * the library's listener is expected.
 */
package billing.productdetails;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesUpdatedListener extends com.android.billingclient.api.PurchasesUpdatedListener {
    @Override
    void onPurchasesUpdated(@NonNull BillingResult result, List<Purchase> list);

}
