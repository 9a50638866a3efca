// Stand-in for androidx.fragment's SpecialEffectsController (its Operation and cancel), which
// fragment 1.8 keeps internal; named z0_2/b_2/a() in app/callbacks/CallbackHandler.
package androidx.fragment.app;

public class z0_2 {
    public static class b_2 {
        public boolean cancelled;

        public void a() {
            cancelled = true;
        }
    }
}
