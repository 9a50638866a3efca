/*
 * Checks JsonUtil's list parsing on literal JSON. parseList maps each object of a top-level array
 * to a LinkTag, and it returns an empty list rather than throwing when the input is an object or
 * is malformed. parseNestedList keeps only the inner arrays, in order.
 */
package app.bud.util

import android.app.Application
import com.cyrerio.uni.business.login.entity.LinkTag
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JsonUtilTest {

    @Test
    fun listsParseAndAnythingElseGivesAnEmptyList() {
        val tags = JsonUtil.parseList(LinkTag::class.java, """[{"tag":"a","link":"/web"},{"tag":"b"}]""")
        assertEquals(listOf("a", "b"), tags.map { it.tag })
        // Only the first item has a link; the second item has a tag alone, and its tag is still
        // read.
        assertEquals("/web", tags[0].link)
        assertEquals(emptyList<LinkTag>(), JsonUtil.parseList(LinkTag::class.java, """{"tag":"a"}"""))
        assertEquals(emptyList<LinkTag>(), JsonUtil.parseList(LinkTag::class.java, "[oops"))
    }

    @Test
    fun nestedListsSkipInnerItemsThatAreNotLists() {
        val nested = JsonUtil.parseNestedList("""[[{"tag":"a"}],{"tag":"x"},[{"tag":"b"},{"tag":"c"}]]""")
        // The bare object between the two arrays is dropped, so two rows remain: ["a"] and ["b",
        // "c"].
        assertEquals(listOf(listOf("a"), listOf("b", "c")), nested.map { row -> row.map { it.tag } })
    }
}
