/*
 * Ties a ContentCaptureSession to its host view. It builds autofill ids for virtual children of
 * that view from the view's own autofill id, and offers static forwarders to the session API.
 */
package view.compat;

import android.os.Build;
import android.view.View;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * Helper class for working with frameworks {@link ContentCaptureSession} API.
 */
public final class ContentCaptureHelper {
    public final View view;
    /**
     * Stored as Object and cast back only inside the API 29 and higher branch.
     */
    public final Object session;

    public ContentCaptureHelper(@NonNull final ContentCaptureSession session, @NonNull final View view) {
        this.session = session;
        this.view = view;
    }

    /**
     * On API 29 and higher, gets the host view's AutofillId through AutofillCompat and asks the
     * session for a child id under it; below API 29 it returns null. For example, virtualId 3
     * gives the session's id for child 3 of this view.
     */
    public AutofillId createAutofillId(final long virtualId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final ContentCaptureSession contentCaptureSession = (ContentCaptureSession) session;

            final AutofillIdHolder autofillIdHolder = AutofillCompat.autofillHolderOf(view);
            // AutofillCompat returns null only below API 26, so this check cannot fail inside the
            // API 29 branch.
            Objects.requireNonNull(autofillIdHolder);

            return ContentCaptureSessionApi.newAutofillId(contentCaptureSession, (AutofillId) autofillIdHolder.autofillId,
                virtualId);
        }

        return null;
    }

    /**
     * These forward directly to ContentCaptureSession methods that exist only from API 29, so
     * callers must check the version first.
     */
    public static final class ContentCaptureSessionApi {
        public static ViewStructure newViewStructure(final ContentCaptureSession session, final View view) {
            return session.newViewStructure(view);
        }

        public static ViewStructure newVirtualViewStructure(
            final ContentCaptureSession session,
            final AutofillId autofillId,
            final long virtualId
        ) {
            return session.newVirtualViewStructure(autofillId, virtualId);
        }

        public static AutofillId newAutofillId(
            final ContentCaptureSession session,
            final AutofillId hostAutofillId,
            final long virtualId
        ) {
            return session.newAutofillId(hostAutofillId, virtualId);
        }

        public static void notifyViewAppeared(final ContentCaptureSession session, final ViewStructure structure) {
            session.notifyViewAppeared(structure);
        }

        public static void notifyViewsDisappeared(
            final ContentCaptureSession session,
            final AutofillId hostAutofillId,
            final long[] virtualViewIds
        ) {
            // Reports several virtual children of one host as gone in a single call.
            session.notifyViewsDisappeared(hostAutofillId, virtualViewIds);
        }

        public static void notifyViewTextChanged(
            final ContentCaptureSession session,
            final AutofillId autofillId,
            final CharSequence content
        ) {
            session.notifyViewTextChanged(autofillId, content);
        }
    }
}
