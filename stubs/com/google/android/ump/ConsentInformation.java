// Stand-in for Google's User Messaging Platform (com.google.android.ump, not served): no consent
// form can be had here, so the consent state stays unknown and ads may not be requested.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentInformation {

  void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
      OnConsentInfoUpdateSuccessListener successListener,
      OnConsentInfoUpdateFailureListener failureListener);

  boolean canRequestAds();

  interface OnConsentInfoUpdateSuccessListener {
    void onConsentInfoUpdateSuccess();
  }

  interface OnConsentInfoUpdateFailureListener {
    void onConsentInfoUpdateFailure(FormError formError);
  }
}
