/*
 * Logs the outcome of billing setup. When the service disconnects, it tries to reconnect up to
 * three times in a coroutine launched on GoogleBillingClientWrapper, waiting two seconds before
 * each attempt.
 */
package billing

import billing.productdetails.BillingSetupListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.AppLogger

class BillingResponseListener : BillingSetupListener {
    override fun onSetupFinished(billingResult: BillingResult) {
        // Response code 0 is the Play Billing library's OK code, so this branch logs only the
        // success text.
        if (billingResult.responseCode == 0) {
            AppLogger.log("GoogleBillingClientWrapper", "Billing response OK")
        } else {
            AppLogger.log("GoogleBillingClientWrapper", billingResult.debugMessage)
        }
    }

    override fun onServiceDisconnected() {
        val maxRetries = 3

        // These locals are captured by both the coroutine and the setup callback, which is how a
        // successful result reaches the loop.
        var retryCounter = 0
        var success = false
        // launch returns at once, so onServiceDisconnected does not block while the retries run.
        GoogleBillingClientWrapper.launch {
            // The loop stops when success is true at the top of an iteration or when retryCounter
            // reaches 3. For example, if no callback ever reports code 0, the counter goes 0, 1,
            // 2, 3 over three two-second waits.
            while (retryCounter < maxRetries && !success) {
                try {
                    delay(2000)
                    GoogleBillingClientWrapper.billingClient.startConnection(
                        object : BillingSetupListener {
                            override fun onSetupFinished(billingResult: BillingResult) {
                                if (billingResult.responseCode == 0) {
                                    AppLogger.log(
                                        "GoogleBillingClientWrapper",
                                        "Billing connection retry succeeded."
                                    )
                                    // This write happens inside the setup callback, and the loop
                                    // sees it only the next time it checks its condition.
                                    success = true
                                } else {
                                    AppLogger.log(
                                        "GoogleBillingClientWrapper",
                                        "Billing connection retry failed: ${billingResult.debugMessage}"
                                    )
                                }
                            }

                            // This nested disconnect callback only logs and does not start another
                            // retry loop.
                            override fun onServiceDisconnected() {
                                AppLogger.log(
                                    "GoogleBillingClientWrapper",
                                    "Billing service disconnected"
                                )
                            }
                        }
                    )
                } catch (e: Exception) {
                    AppLogger.log(
                        "GoogleBillingClientWrapper",
                        "Connection attempt failed: ${e.message}"
                    )
                }
                // An iteration counts toward the limit only while success is still false when the
                // iteration ends.
                if (!success) {
                    retryCounter++
                }
            }
            if (!success) {
                AppLogger.log(
                    "GoogleBillingClientWrapper",
                    "Failed to connect after $maxRetries attempts."
                )
            }
        }
    }
}
