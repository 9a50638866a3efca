package app.measure

import androidx.compose.ui.node.LayoutNode
import com.google.android.exoplayer2.ui.a_2
import record.DataRecord

/**
 * kind picks the ordering. Each branch casts both arguments, so elements of another type throw
 * ClassCastException.
 */
class SortOrderComparator<T : Any?>(val kind : Int) : Comparator<T> {
    override fun compare(p0: T, p1: T): Int {
        when(kind){
            0->{
                // 按 y 升序，y 相同时按 z() 比较
                p0 as LayoutNode
                p1 as LayoutNode
                val left = p0.B.n.y
                val right = p1.B.n.y
                return if (left == right) p0.z().compareTo(p1.z()) else left.compareTo(right)
            }
            1->{
                // 空值排在最前，其余按 sortKey 降序
                val r0 = p0 as DataRecord
                val r1 = p1 as DataRecord
                // p0 is checked first, so a null key in p0 returns -1 unless p1's key is also null, which gives 0.
                val d0 = r0.sortKey ?: return if (r1.sortKey == null) 0 else -1
                val d1 = r1.sortKey ?: return 1
                return when {
                    // The comparison is reversed to sort in descending order; keys 5 and 3 give
                    // -1, which places 5 first.
                    d1 < d0 -> -1
                    d1 == d0 -> 0
                    else -> 1
                }
            }
            else -> {
                val a0 = p0 as a_2.b_2
                val a1 = p1 as a_2.b_2
                // 依次按 a、c、d 降序比较
                var last = a1.a.compareTo(a0.a)
                if (last == 0) {
                    last = a1.c.compareTo(a0.c)
                    if (last == 0) {
                        last = a1.d.compareTo(a0.d)
                    }
                }
                return last
            }
        }
    }
}
