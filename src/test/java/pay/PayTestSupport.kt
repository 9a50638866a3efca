package pay

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import stub.backend.PayArea
import stub.backend.StubBackend

/** Starts the stub backend for a test and gives its pay/reward/boost area. */
fun payBackend(): PayArea {
    StubBackend.start()
    return StubBackend.area(PayArea::class.java)
}

/**
 * Runs the main looper until [done] holds: replies come back from OkHttp's threads. It waits up to 30 s, the app's own
 * read timeout (ApiClient): CI runs three Robolectric forks on two cores.
 */
fun waitFor(done: () -> Boolean) = waitFor(null, done)

/** As [waitFor], and the main looper's clock moves on 50 ms a round: for screens with timers on it (a room batching its chat). */
fun waitForMovingClock(done: () -> Boolean) = waitFor(Duration.ofMillis(50), done)

private fun waitFor(clockStep: Duration?, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        if (clockStep == null) shadowOf(Looper.getMainLooper()).idle() else shadowOf(Looper.getMainLooper()).idleFor(clockStep)
        Thread.sleep(5)
    }
}

/** The text of the latest toast, plain or drawn in the app's own toast view (view_toast). */
fun latestToastText(): String? {
    val toast = org.robolectric.shadows.ShadowToast.getLatestToast() ?: return null
    org.robolectric.shadows.ShadowToast.getTextOfLatestToast()?.let { if (it.isNotEmpty()) return it }
    return toast.view?.findViewById<android.widget.TextView>(com.cyrerio.uni.R.id.toast_tv)?.text?.toString()
}

/** True once the view model has no request running: a screen's own loads have delivered. */
fun ViewModel.hasNoRunningRequest() = viewModelScope.coroutineContext[Job]!!.children.none { it.isActive }

/**
 * Every Compose semantics node under [root], depth first. With [measureFirst], each Compose view measures and
 * places what changed first, as a frame would (Robolectric draws no frames), before its nodes are read.
 */
@OptIn(ExperimentalComposeUiApi::class)
fun nodes(root: View, measureFirst: Boolean = false): List<SemanticsNode> {
    val out = mutableListOf<SemanticsNode>()
    fun add(node: SemanticsNode) { out += node; node.children.forEach(::add) }
    fun walk(v: View) {
        if (v is ViewRootForTest) { if (measureFirst) v.measureAndLayoutForTest(); add(v.semanticsOwner.unmergedRootSemanticsNode) }
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    return out
}
