/*
 * Final installations exception subtype that carries only a message, with no cause.
 */
package app.installations;

import androidx.annotation.NonNull;

public final class InstallationsRequestException extends InstallationsException {
    public InstallationsRequestException(@NonNull String message) {
        super(message);
    }
}
