package app.network.support

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.config3.RemoteConfigApi
import app.network.converter.GsonResponseBodyConverter
import app.network.error.BaseViewModel
import com.cyrerio.config.AsrBean
import com.cyrerio.uni.network.ApiException
import com.cyrerio.uni.network.IResult
import com.cyrerio.uni.network.LitNetError
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.backend.AppConfigArea
import stub.backend.StubBackend

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StubBackendStartPathTest {

    private class ConfigViewModel : BaseViewModel()

    @Before
    fun startBackend() {
        StubBackend.start()
    }

    @After
    fun stopBackend() {
        StubBackend.stop()
    }

    /** Runs the main looper until the value arrives (the request itself runs on IO). */
    private fun <T> awaitValue(liveData: MutableLiveData<T>): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (liveData.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return liveData.value!!
    }

    @Test
    fun asrConfigFetchReachesTheStubBackendAndItsAnswerReachesTheViewModel() {
        StubBackend.area(AppConfigArea::class.java).asrConfig.addProperty("enableAd", true)
        val asr = MutableLiveData<AsrBean>()

        ConfigViewModel().launchWithLiveData(
            { ApiClient.api.create(RemoteConfigApi::class.java).fetchAsrConfig() }, asr, "fetchAsrConfig")

        assertTrue(awaitValue(asr).enableAd)
        assertEquals(StubBackend.url(), ApiClient.api.baseUrl().toString())
        assertTrue(StubBackend.requests().contains("GET /api/ms/v1/uni/ab_testing/asr"))
    }

    @Test
    fun aFailedRequestReachesTheViewModelsErrorWithTheServerCode() {
        val model = ConfigViewModel()

        model.launchWithLiveData<Any>({ throw ApiException(1001, "wrong account or password") },
            MutableLiveData(), "login")

        val error: LitNetError = awaitValue(model.error)
        assertEquals(1001, error.code)
        assertEquals("wrong account or password", error.message)
    }

    @Test
    fun aNonZeroCodeInTheEnvelopeIsThrownAsApiException() {
        val gson = Gson()
        val converter = GsonResponseBodyConverter(gson, gson.getAdapter(object : TypeToken<IResult<Any>>() {}))
        val thrown = runCatching {
            converter.convert("""{"code":1001,"message":"wrong account or password","data":null}"""
                .toResponseBody("application/json".toMediaType()))
        }.exceptionOrNull()
        assertNotNull(thrown)
        assertEquals(1001, (thrown as ApiException).errorCode)
    }
}
