// Stand-in for Google's User Messaging Platform (com.google.android.ump, not served).
package com.google.android.ump;

public final class ConsentRequestParameters {

  public static final class Builder {
    public ConsentRequestParameters build() {
      return new ConsentRequestParameters();
    }
  }
}
