// Stand-in for Google's User Messaging Platform (com.google.android.ump, not served). The consent
// update succeeds with nothing required and no form is shown; consent to ads is never given, so
// canRequestAds() stays false.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
  private static final ConsentInformation INFORMATION = new ConsentInformation() {
    @Override
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
        OnConsentInfoUpdateSuccessListener successListener,
        OnConsentInfoUpdateFailureListener failureListener) {
      successListener.onConsentInfoUpdateSuccess();
    }

    @Override
    public boolean canRequestAds() {
      return false;
    }
  };

  private UserMessagingPlatform() {
  }

  public static ConsentInformation getConsentInformation(Context context) {
    return INFORMATION;
  }

  /** No form is required here, so the listener hears at once that none was shown. */
  public static void loadAndShowConsentFormIfRequired(Activity activity,
      ConsentForm.OnConsentFormDismissedListener listener) {
    listener.onConsentFormDismissed(null);
  }
}
