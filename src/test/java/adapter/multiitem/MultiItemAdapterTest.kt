/*
 * Checks that a MultiItemAdapter picks the layout registered for each item's itemType and refuses
 * a type that has none. Each test builds a RowAdapter over Row items and registers layouts with
 * addItemType. It then asks for a holder through the adapter's own getItemViewType, so the type
 * flows from the item into onCreateViewHolder, and binding runs RowAdapter.convert to write the
 * row's text.
 */
package adapter.multiitem

import android.app.Application
import android.widget.FrameLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MultiItemAdapterTest {

    data class Row(override val itemType: Int, val text: String) : MultiItemEntity

    /**
     * Both platform layouts registered below hold an android.R.id.text1 view, so this one convert
     * can bind either type.
     */
    class RowAdapter(rows: MutableList<Row>) : MultiItemAdapter<Row, BaseViewHolder>(rows) {
        override fun convert(holder: BaseViewHolder, item: Row) {
            holder.setText(android.R.id.text1, item.text)
        }
    }

    private val parent = FrameLayout(RuntimeEnvironment.getApplication())

    @Test
    fun eachTypeBindsItsRegisteredLayout() {
        val adapter = RowAdapter(mutableListOf(Row(1, "one"), Row(2, "two")))
        adapter.addItemType(1, android.R.layout.simple_list_item_1)
        adapter.addItemType(2, android.R.layout.simple_list_item_2)
        // Position 1 holds Row(2, "two"), so the holder is inflated from simple_list_item_2, and
        // binding it must show "two" rather than the first row's text.
        val second = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1))
        adapter.onBindViewHolder(second, 1)
        assertEquals("two", (second.getView<TextView>(android.R.id.text1)).text.toString())
        assertEquals(2, adapter.itemCount)
    }

    @Test
    fun unregisteredTypeIsRefused() {
        // Type 7 is never passed to addItemType, so creating its holder must throw
        // IllegalArgumentException.
        val adapter = RowAdapter(mutableListOf(Row(7, "seven")))
        assertThrows(IllegalArgumentException::class.java) {
            adapter.onCreateViewHolder(parent, adapter.getItemViewType(0))
        }
    }
}
