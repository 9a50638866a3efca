/*
 * Function0 that, when invoked, passes the activity captured at construction to
 * ComponentActivity.k and returns its result.
 */
package androidx.activity;

import kotlin.jvm.functions.Function0;

public final class f_2 implements Function0 {
   public final ComponentActivity b;

   public f_2(ComponentActivity activity) {
      this.b = activity;
   }

   @Override
   public final Object invoke() {
      return androidx.activity.ComponentActivity.k(this.b);
   }
}
