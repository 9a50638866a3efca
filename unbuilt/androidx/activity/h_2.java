/*
 * Context-available listener bound to one activity, where the int chosen at construction picks
 * which static handler receives the context.
 */
package androidx.activity;

import android.content.Context;

public final class h_2 implements androidx.activity.contextaware.OnContextAvailableListener {

    public final int a;
    public final ComponentActivity b;

    public h_2(ComponentActivity activity, int kind) {
        a = kind;
        b = activity;
    }

    // Kind 0 goes to the activity itself; any other kind to the fragment activity.
    @Override
    public final void onContextAvailable(Context context) {
        ComponentActivity activity = b;
        switch(a){
            case 0:
                androidx.activity.ComponentActivity.j(activity, context);
                break;
            default:
                // The cast throws ClassCastException when the activity is not an
                // androidx.fragment.app.q, so kinds other than 0 must be built with such an
                // activity.
                androidx.fragment.app.q.r((androidx.fragment.app.q)activity, context);
        }

    }
}
