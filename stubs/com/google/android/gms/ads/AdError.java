// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, play-services-ads, not served).
// Only the members the app calls. No ad ever loads: every load reports "No fill" (code 3) on the main
// thread, so the code's no-ad path runs.
package com.google.android.gms.ads;

public class AdError {
  private final int code;
  private final String message;
  private final String domain;

  public AdError(int code, String message, String domain) {
    this.code = code;
    this.message = message;
    this.domain = domain;
  }

  public int getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }

  public String getDomain() {
    return domain;
  }

  @Override
  public String toString() {
    return "{code: " + code + ", message: " + message + ", domain: " + domain + "}";
  }
}
