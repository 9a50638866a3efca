/*
 * Base installations exception extending FirebaseException; both constructors pass the message,
 * and optionally a cause, straight to the superclass.
 */
package app.installations;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseException;

public class InstallationsException extends FirebaseException {
    public InstallationsException(@NonNull String message) {
        super(message);
    }

    public InstallationsException(@NonNull String message, Exception exception) {
        super(message, exception);
    }
}
