/*
 * Discards every Intent it receives. It can be used wherever an Intent callback is required.
 */
package album.ui3

import android.content.Intent

/**
 * Intent 回调的空实现。
 */
object IgnoreIntentLambda : (Intent) -> Unit {
    override fun invoke(intent: Intent) {}
}
