/*
 * Keeps a queue of native ads that subclasses fill; clear destroys each ad as it is removed.
 */
package ads.pool

import com.google.android.gms.ads.nativead.NativeAd
import java.util.LinkedList

abstract class AdPool {

    val ads = LinkedList<NativeAd>()

    fun clear() {
        while (ads.isNotEmpty()) {
            ads.poll()?.destroy()
        }
    }

    fun acquire(): NativeAd? {
        // Counted before refill, so the preload check sees the pre-refill size.
        val size = ads.size
        refill()
        // Load more ads once the pool runs low
        if (size <= 3) {
            preload()
        }
        return ads.poll()
    }

    abstract fun refill()

    abstract fun preload()

}
