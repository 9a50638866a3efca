/*
 * Component factory that hands out the scheduled executor held by ExecutorsRegistrar, plus two
 * unrelated static helpers.
 */
package androidx.activity;

import androidx.fragment.app.e0_2;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.concurrent.ScheduledExecutorService;

public final class b_2 implements xc.e_2 {

    @Override
    public Object b(xc.w_2 container) {
        // The container argument is ignored; each call reads ExecutorsRegistrar.a afresh.
        return (ScheduledExecutorService)ExecutorsRegistrar.a.get();
    }

    public static androidx.fragment.app.b_2 a(e0_2 owner, e0_2 host) {
        // The call exists only to throw a NullPointerException when owner is null; only host
        // reaches the new object.
        owner.getClass();
        return new androidx.fragment.app.b_2(host);
    }

    /**
     * Appends to and keeps the caller's builder.
     */
    public static String c(StringBuilder builder, int value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
