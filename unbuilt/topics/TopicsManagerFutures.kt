/*
 * Wraps a topics manager so that topics can be requested asynchronously. The nested implementation
 * keeps the given manager as a d_2. It runs the request in a coroutine on the Main dispatcher and
 * returns whatever e_2.a makes of the resulting Deferred.
 */
package topics

import ad.e_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import m4.a_2
import m4.b_2
import m4.d_2
import m4.h_2

abstract class TopicsManagerFutures {

    /**
     * A [TopicsManagerFutures] implementation that delegates to an already instantiated [d_2].
     */
    class Api33Ext4JavaImpl(
        mTopicsManager: h_2
    ) : TopicsManagerFutures() {
        private val mTopicsManager: d_2 = mTopicsManager

        fun getTopicsAsync(request: a_2): oc.a_2<b_2> {
            return e_2.a(
                CoroutineScope(Dispatchers.Main).async {
                    mTopicsManager.a(request)
                }
            )
        }
    }
}
