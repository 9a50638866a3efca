/*
 * LiveData subclass whose constructors and k and i overrides only forward to LiveData; i is final,
 * so further subclasses cannot change it.
 */
package androidx.lifecycle;

import java.io.Serializable;

public class g0_2<T> extends LiveData<T> {
   public g0_2(Serializable value) {
      super(value);
   }

   public g0_2() {
   }

   @Override
   public void k(T value) {
      super.k(value);
   }

   @Override
   public final void i(T value) {
      super.i(value);
   }
}
