/*
 * Weakly holds a View; get() returns null once it is collected.
 */
package app.viewref;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewRef extends WeakReference<View> {

    public ViewRef(View referent) {
        super(referent);
    }
}
