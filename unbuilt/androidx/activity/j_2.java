/*
 * Runnable that delivers an activity result for one request code through the result registry its
 * owner extends.
 */
package androidx.activity;

import androidx.activity.result.g_2;

public final class j_2 implements Runnable {

    public final ComponentActivity$a d;
    public final int b;
    public final f.a_2.a_3 c;

    public j_2(ComponentActivity$a owner, int requestCode, f.a_2.a_3 result) {
        this.d = owner;
        this.b = requestCode;
        this.c = result;
    }

    // Hands the result to its registered callback, or keeps it as pending when there is none.
    @Override
    public final void run() {
        Object value = c.a;
        g_2 registry = this.d;
        // A request code with no registered key drops the result without storing it.
        String key = (String)registry.a.get(b);
        if (key != null) {
            g_2.a_2 entry = (g_2.a_2)registry.e.get(key);
            if (entry != null) {
                androidx.activity.result.b_2 callback = entry.a;
                if (callback != null) {
                    // The callback fires only when the key is still in d, and removing it there
                    // means a repeated delivery is not passed on; either way a result that reaches
                    // a callback is never stored.
                    if (registry.d.remove(key)) {
                        callback.a(value);
                    }

                    return;
                }
            }

            // With no entry or no callback, the key leaves g and the value is kept in f, replacing
            // any earlier value for that key.
            registry.g.remove(key);
            registry.f.put(key, value);
        }

    }
}
