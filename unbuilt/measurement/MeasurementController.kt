/*
 * Suspending wrappers over the Android MeasurementManager attribution API. PlatformMeasurement
 * turns each callback-based manager call into a suspension with suspendCancellableCoroutine. The
 * continuation is handed only to the receiver that newReceiver builds. The Executor runs each
 * callback directly on the thread the platform delivers it on, with no dispatching.
 */
package measurement

import android.adservices.measurement.DeletionRequest
import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import java.util.concurrent.Executor
import kotlinx.coroutines.suspendCancellableCoroutine
import outcome.newReceiver

abstract class MeasurementController {

    abstract suspend fun getMeasurementApiStatus(): Int
    abstract suspend fun deleteRegistrations(deletionRequest: DeletionParams)
    abstract suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?)
    abstract suspend fun registerTrigger(trigger: Uri)
    abstract suspend fun registerWebSource(webSourceRegistrationRequest: SceneSource)
    abstract suspend fun registerWebTrigger(webTriggerRegistrationRequest: ChatHost)

    @SuppressLint("NewApi", "ClassVerificationFailure")
    class PlatformMeasurement(context: Context) : MeasurementController() {
        // Because the property type is non-null, construction throws if getSystemService returns
        // null. The suppressed NewApi lint means this class does no API-level check, so callers
        // must guard its creation.
        private val measurementManager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)

        override suspend fun deleteRegistrations(deletionRequest: DeletionParams) {
            suspendCancellableCoroutine<Int> {
                DeletionRequest.Builder()
                // Unsupported: always fails
                throw NullPointerException()
            }
        }

        // Returns the Int that the receiver resumes the continuation with.
        override suspend fun getMeasurementApiStatus(): Int = suspendCancellableCoroutine { continuation ->
            measurementManager.getMeasurementApiStatus(Executor { it.run() }, newReceiver(continuation))
        }

        override suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?) {
            // inputEvent is passed through as given; under the platform API, null registers a view
            // event rather than a click.
            suspendCancellableCoroutine<Any> { continuation ->
                measurementManager.registerSource(attributionSource, inputEvent, Executor { it.run() }, newReceiver(continuation))
            }
        }

        override suspend fun registerTrigger(trigger: Uri) {
            // Any value the receiver resumes with is discarded; the function only waits for
            // completion.
            suspendCancellableCoroutine<Any> { continuation ->
                measurementManager.registerTrigger(trigger, Executor { it.run() }, newReceiver(continuation))
            }
        }

        override suspend fun registerWebSource(webSourceRegistrationRequest: SceneSource) {
            return suspendCancellableCoroutine<Unit> {
                // Unsupported: always fails
                throw NullPointerException()
            }
        }

        override suspend fun registerWebTrigger(webTriggerRegistrationRequest: ChatHost) {
            return suspendCancellableCoroutine<Unit> {
                // Unsupported: always fails
                throw NullPointerException()
            }
        }
    }
}
