/*
 * Deprecated interface adding, on top of x_2, a getLifecycle that returns a non-null z_2.
 */
package androidx.lifecycle;

import androidx.annotation.NonNull;

@Deprecated
public interface a0_2 extends x_2 {
    @NonNull
    z_2 getLifecycle();
}
