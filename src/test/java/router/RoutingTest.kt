package router

import com.didi.drouter.router.Request
import navigation.CollaboratorDialogHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import android.app.Application
import org.junit.Test
import org.robolectric.annotation.Config
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import routing.interceptor.BasicSafetyInterceptor

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoutingTest {

    @After
    fun tearDown() {
        RouterGlobals.trustedSchemas.clear()
        RouterGlobals.trustedHosts.clear()
        RouterGlobals.ignoredRoutes.clear()
        RouterGlobals.navigator = null
    }

    @Test
    fun pathGetsTheConfiguredSchemeAndHost() {
        assertEquals("sampleapp://app.example/web", buildUri("/web").uri.toString())
        assertEquals("https://other.example/x", buildUri("https://other.example/x").uri.toString())
    }

    @Test
    fun trustedHostMatchesItselfAndSubdomainsOnly() {
        assertFalse(isTrustedHost("app.example"))
        RouterGlobals.trustedHosts.add("app.example")
        assertTrue(isTrustedHost("app.example"))
        assertTrue(isTrustedHost("web.app.example"))
        assertFalse(isTrustedHost("badapp.example"))
        assertFalse(isTrustedSchema(""))
    }

    @Test
    fun ignoredRouteMatchesBySubstring() {
        RouterGlobals.ignoredRoutes.add("/reward")
        assertTrue(isIgnoredRoute("sampleapp://app.example/reward/history"))
        assertFalse(isIgnoredRoute("sampleapp://app.example/web"))
    }

    @Test
    fun untrustedRouteIsStoppedAndTheNavigatorTold() {
        val rejected = mutableListOf<Request>()
        RouterGlobals.navigator = object : CollaboratorDialogHost {
            override fun onReject(request: Request) {
                rejected.add(request)
            }
        }
        val request = buildUri("/web").putExtra("url", "https://web.app.example/a")
        BasicSafetyInterceptor().handle(request)
        assertEquals(listOf(request), rejected)
        assertNull(request.extra.getString("internal_page_url"))
    }

    @Test
    fun trustedRouteCarriesItsExtrasInThePageUrl() {
        RouterGlobals.trustedSchemas.add("sampleapp")
        RouterGlobals.trustedHosts.add("app.example")
        val request = buildUri("/user/detail").putExtra("uid", "42").putExtra("DRouter_x", "1")
        BasicSafetyInterceptor().handle(request)
        assertEquals(
            "sampleapp://app.example/user/detail?uid=42",
            request.extra.getString("internal_page_url")
        )
    }
}
