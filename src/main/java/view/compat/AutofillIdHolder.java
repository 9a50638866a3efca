package view.compat;

import android.view.autofill.AutofillId;

import androidx.annotation.NonNull;

/**
 * Holds an {@link android.view.autofill.AutofillId}, stored as a plain Object.
 */
public final class AutofillIdHolder {
    /**
     * Callers cast this back to AutofillId, as ContentCaptureHelper does.
     */
    public final Object autofillId;

    public AutofillIdHolder(@NonNull final AutofillId autofillId) {
        this.autofillId = autofillId;
    }
}
