/*
 * Routes calls from several callback interfaces through one object: only apply picks its work by
 * kind, while the other overrides always do the same thing.
 */
package app.bridge

import android.database.Cursor
import android.util.JsonReader
import com.applovin.impl.ge_2
import com.applovin.impl.tl_2

/**
 * Shared single-method callback; [kind] selects what [apply] does.
 */
class DispatchingCallback(val kind: Int) : h_2.a_2, o.a_2, com.facebook.internal.m_2.a_2, ua.p_2.a_2, wd.a_2.a_3, gd.a_2.a_3 {
    /**
     * Kinds 1 to 3 cast the argument to tl_2 and forward it; any other kind returns
     * Cursor.moveToNext's result, so an argument of the wrong type throws ClassCastException.
     */
    override fun apply(param: Any?): Any? = when (kind) {
        1 -> ge_2.v(param as tl_2)
        2 -> com.applovin.impl.sdk.ad.b_2.P(param as tl_2)
        3 -> com.applovin.impl.sdk.ad.b_2.W(param as tl_2)
        else -> (param as Cursor).moveToNext()
    }

    override fun a(provider: wd.b_2) {
        // Nothing to do once the dependency becomes available.
    }

    override fun c(jsonReader: JsonReader): Any? = gd.a_2.b(jsonReader)

    /**
     * Nothing happens unless enabled is true and p9.a_2.b returns false for the q class; anything
     * thrown during registration goes to p9.a_2.a instead of propagating.
     */
    override fun e(enabled: Boolean) {
        if (enabled) {
            if (!p9.a_2.b(com.facebook.appevents.q::class.java)) {
                try {
                    val callback = com.facebook.appevents.p_2()
                    com.facebook.internal.q.f.add(callback)
                    com.facebook.internal.q.c()
                } catch (e: Throwable) {
                    p9.a_2.a(com.facebook.appevents.q::class.java, e)
                }
            }
        }
    }
}
