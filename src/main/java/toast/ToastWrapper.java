package toast;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * The toast that AppUtils shows with its own layout (icon and text) in place of the default view.
 */
public final class ToastWrapper {
    public static final int MARKER = 0;

    public final Context context;
    public final Toast toast;

    public ToastWrapper(Context context, Toast toast) {
        this.context = context;
        this.toast = toast;
    }

    public void setView(View view) {
        toast.setView(view);
    }

    public void show() {
        toast.show();
    }
}
