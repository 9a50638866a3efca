/*
 * LiveData subclass that keeps a map from source LiveData objects to a_2 entries and overrides two
 * hooks, g and h, that walk that map. The hooks and a_2.onChanged end in a NullPointerException
 * once reached.
 */
package androidx.lifecycle;

import java.util.Iterator;
import java.util.Map;

public class f0_2<T> extends g0_2<T> {
   /**
    * With the map empty, g and h return without doing anything.
    */
   public final n.b_2<LiveData<?>, a_2<?>> l = new n.b_2<>();

   // Any registered source ends in a NullPointerException.
   @Override
   public void g() {
      Iterator iterator = this.l.iterator();
      // Only the first entry is ever reached, since the throw ends the method.
      if (iterator.hasNext()) {
         ((a_2)((Map.Entry)iterator.next()).getValue()).getClass();
         throw null;
      }
   }

   // Any registered source ends in a NullPointerException.
   @Override
   public void h() {
      Iterator iterator = this.l.iterator();
      if (iterator.hasNext()) {
         ((a_2)((Map.Entry)iterator.next()).getValue()).getClass();
         throw null;
      }
   }

   public static final class a_2<V> implements h0_2<V> {
      @Override
      public final void onChanged(V value) {
         // Every change notification ends here in a NullPointerException.
         throw null;
      }
   }
}
