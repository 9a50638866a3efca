package app.network.support

import app.config3.RemoteConfigApi
import app.network.converter.GsonResponseBodyConverter
import com.cyrerio.uni.network.ApiException
import com.cyrerio.uni.network.IResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.backend.AppConfigArea
import stub.backend.StubBackend

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StubBackendStartPathTest {

    @Before
    fun startBackend() {
        StubBackend.start()
    }

    @After
    fun stopBackend() {
        StubBackend.stop()
    }

    @Test
    fun asrConfigFetchReachesTheStubBackendAndComesBack() = runBlocking {
        StubBackend.area(AppConfigArea::class.java).asrConfig.addProperty("enableAd", true)

        val result = ApiClient.api.create(RemoteConfigApi::class.java).fetchAsrConfig()

        assertEquals(StubBackend.url(), ApiClient.api.baseUrl().toString())
        assertTrue(StubBackend.requests().contains("GET /api/ms/v1/uni/ab_testing/asr"))
        assertEquals(0, result.code)
        assertTrue(result.data.enableAd)
    }

    @Test(expected = ApiException::class)
    fun aNonZeroCodeInTheEnvelopeIsThrownAsApiException() {
        val gson = Gson()
        val type = object : TypeToken<IResult<Any>>() {}
        val converter = GsonResponseBodyConverter(gson, gson.getAdapter(type))
        try {
            converter.convert("""{"code":1001,"message":"wrong account or password","data":null}"""
                .toResponseBody("application/json".toMediaType()))
        } catch (e: ApiException) {
            assertEquals(1001, e.errorCode)
            assertEquals("wrong account or password", e.message)
            throw e
        }
    }
}
