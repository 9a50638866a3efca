/*
 * Submits a task built from the captured events and the integer argument to FeatureType's
 * executor. Any exception thrown while submitting is ignored.
 */
package app.analytics

import androidx.fragment.app.x0_2
import app.dispatch.FeatureType
import lambda.LambdaBase
import com.facebook.internal.h0_2

class SendEventsLambda(
    val events : List<Map<String,Any?>>
) : LambdaBase(2),
    (String, Int) -> Unit {
    override fun invoke(p1: String, p2: Int) {
        h0_2.a
        try {
            FeatureType.getExecutor().execute(x0_2(5, p2, events))
        } catch (_: Exception) {
        }
    }
}
