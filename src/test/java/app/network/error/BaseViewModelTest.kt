/*
 * Exercises BaseViewModel's launch helpers through an empty subclass under Robolectric. The work
 * runs off the main thread and its result comes back through the main looper, so settle alternates
 * idling that looper with 10 ms sleeps. It gives up silently after 200 rounds, roughly two seconds
 * of sleeping, and the assertions that follow then report whatever did not arrive.
 */
package app.network.error

import com.cyrerio.uni.network.ApiException
import com.cyrerio.uni.network.IResult
import org.junit.Assert.assertEquals
import android.app.Application
import org.junit.Test
import org.robolectric.annotation.Config
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.net.ConnectException

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseViewModelTest {
    private class TestViewModel : BaseViewModel()

    // The request runs on the IO dispatcher and hands its result back to the main looper.
    private fun settle(done: () -> Boolean) {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun successHandsTheDataToTheResultBlock() {
        val vm = TestViewModel()
        val got = mutableListOf<String>()
        // IResult with code 0 is the success case: its data "data" reaches the result block, and
        // error stays null.
        vm.launchWithLifecycle({ IResult(0, "ok", "data") }, { got.add(it) })
        settle { got.isNotEmpty() }
        assertEquals(listOf("data"), got)
        assertEquals(null, vm.error.value)
    }

    @Test
    fun serverCodeAndConnectionFailureReachError() {
        val vm = TestViewModel()
        val handled = mutableListOf<Int?>()
        // An ApiException shows up in error with its code 1003 and message "banned", and the third
        // block also receives it.
        vm.launchWithLifecycle<String>({ throw ApiException(1003, "banned") }, {}, { handled.add(it.code) })
        settle { handled.isNotEmpty() }
        assertEquals(1003, vm.error.value?.code)
        assertEquals("banned", vm.error.value?.message)
        assertEquals(listOf<Int?>(1003), handled)

        // A ConnectException reaches error as code -1 with message "Connect Failed"; settle waits
        // on that code because error already held 1003.
        vm.launch { throw ConnectException() }
        settle { vm.error.value?.code == -1 }
        assertEquals(-1, vm.error.value?.code)
        assertEquals("Connect Failed", vm.error.value?.message)
    }
}
