// Stand-in for Firebase's base exception (com.google.firebase:firebase-common, not served on Maven
// Central).
package com.google.firebase;

public class FirebaseException extends Exception {
  public FirebaseException(String message) {
    super(message);
  }

  public FirebaseException(String message, Throwable cause) {
    super(message, cause);
  }
}
