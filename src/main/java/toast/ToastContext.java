package toast;

import android.content.Context;
import android.content.ContextWrapper;
import android.widget.Toast;

/**
 * The context AppUtils gives a toast's view on API 25, wrapping the caller's context.
 */
public final class ToastContext extends ContextWrapper {
    public final Toast toast;

    public ToastContext(Context base, Toast toast) {
        super(base);
        this.toast = toast;
    }
}
