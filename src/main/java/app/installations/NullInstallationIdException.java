/*
 * Final installations exception: the no-argument form uses a fixed null-id message, the other
 * wraps a given message and cause.
 */
package app.installations;

import androidx.annotation.NonNull;

public final class NullInstallationIdException extends InstallationsException {
    public NullInstallationIdException() {
        super("Fetch failed: Firebase installation id is null.");
    }

    public NullInstallationIdException(@NonNull String message, Exception e) {
        super(message, e);
    }
}
