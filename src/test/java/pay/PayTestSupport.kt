package pay

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import stub.backend.PayArea
import stub.backend.StubBackend

/** Starts the stub backend for a test and gives its pay/reward/boost area. */
fun payBackend(): PayArea {
    StubBackend.start()
    return StubBackend.area(PayArea::class.java)
}

/** Runs the main looper until [done] holds: replies come back from OkHttp's threads. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}

/** The text of the latest toast, plain or drawn in the app's own toast view (view_toast). */
fun latestToastText(): String? {
    val toast = org.robolectric.shadows.ShadowToast.getLatestToast() ?: return null
    org.robolectric.shadows.ShadowToast.getTextOfLatestToast()?.let { if (it.isNotEmpty()) return it }
    return toast.view?.findViewById<android.widget.TextView>(com.cyrerio.uni.R.id.toast_tv)?.text?.toString()
}
