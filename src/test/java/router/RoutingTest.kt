/*
 * Checks buildUri: a bare path gets the configured scheme and host in front, while a full URL
 * keeps its own scheme and host.
 */
package router

import org.junit.Assert.assertEquals
import android.app.Application
import org.junit.Test
import org.robolectric.annotation.Config
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoutingTest {

    @Test
    fun pathGetsTheConfiguredSchemeAndHost() {
        assertEquals("sampleapp://app.example/web", buildUri("/web").uri.toString())
        assertEquals("https://other.example/x", buildUri("https://other.example/x").uri.toString())
    }
}
