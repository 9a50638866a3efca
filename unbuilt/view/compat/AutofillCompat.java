package view.compat;

import android.os.Build;
import android.view.View;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

import androidx.annotation.NonNull;

import app.bridge.s1_2;

/**
 * Version-checked access to a {@link View}'s autofill and content capture APIs.
 */
public final class AutofillCompat {
    /**
     * Wraps the view's {@link android.view.autofill.AutofillId} in an {@link AutofillIdHolder}.
     * @param view the view
     * @return the holder, or {@code null} below Android O
     */
    public static AutofillIdHolder autofillHolderOf(@NonNull final View view) {
        // View.getAutofillId exists only from Android O (API 26).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final AutofillId id = AutofillIdHelper.getAutofillId(view);
            return new AutofillIdHolder(id);
        }

        return null;
    }

    /**
     * There is no version check here, so callers must be on O or later.
     */
    public static final class AutofillIdHelper {
        public static AutofillId getAutofillId(final View view) {
            return view.getAutofillId();
        }
    }

    /**
     * Helper class for working with frameworks {@link ContentCaptureSession} API.
     */
    public static final class ContentCaptureSessionHelper {
        /**
         * View.getContentCaptureSession needs API 29 and is not guarded here; callers must check
         * first.
         */
        public static ContentCaptureSession getContentCaptureSession(final View view) {
            return view.getContentCaptureSession();
        }

    }

    public static final class ContentCaptureImportance {
        public static void setImportantForContentCapture(final View view, final int importance) {
            s1_2.b(importance, view);
        }
    }
}
