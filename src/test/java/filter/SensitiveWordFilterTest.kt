package filter

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SensitiveWordFilterTest {
    private val filter = SensitiveWordFilter().apply { forwardTrie.buildTrie(setOf("bad")) }

    @Test
    fun wordsAreMaskedAndHiddenOnesMaskTheWholeText() {
        assertEquals(Pair("a *** day, ***", true), filter.filter("a bad day, BAD", true))
        assertEquals(Pair("fine", false), filter.filter("fine", true))
        assertEquals(Pair("***", true), filter.filter("b.a.d", true))
        assertEquals(Pair("b.a.d", true), filter.filter("b.a.d", false))
    }
}
