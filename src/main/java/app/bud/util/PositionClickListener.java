/*
 * Click listener that reports the position it was built with to a
 * PermissionRequester.ActionCallback, one listener per position; a null callback makes clicks do
 * nothing.
 */
package app.bud.util;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    public final PermissionRequester.ActionCallback callback;
    public final int position;

    public PositionClickListener(PermissionRequester.ActionCallback actionCallback, int position) {
        this.callback = actionCallback;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        PermissionRequester.ActionCallback actionCallback = this.callback;
        if (actionCallback != null) {
            actionCallback.onResult(this.position);
        }
    }
}
