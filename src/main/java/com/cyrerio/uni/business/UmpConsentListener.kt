/*
 * Handles dismissal of the UMP consent form. Any FormError is formatted as code and message and
 * written through AppLogger.write under the initUMP tag, with logging exceptions swallowed. Ad
 * setup through UniAdManager.init then runs only if the activity's consent information allows
 * requesting ads, whether or not an error occurred.
 */
package com.cyrerio.uni.business

import app.ads.UniAdManager
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import logging.AppLogger

class UmpConsentListener(private val activity: MainActivity) :
    ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(error: FormError?) {
        error?.let { loadFormError ->
            val loadError = arrayOf(
                "${loadFormError.errorCode}: ${loadFormError.message}"
            ).joinToString(", ") { string -> string.ifEmpty { "" } }
            if (loadError.isNotEmpty()) {
                try {
                    AppLogger.write(2, "initUMP", loadError)
                } catch (e: Exception) {
                    // logging failures are ignored
                }
            }
        }

        if (activity.consentInformation.canRequestAds()) {
            UniAdManager.init(activity, activity.consentInformation)
        }
    }
}
