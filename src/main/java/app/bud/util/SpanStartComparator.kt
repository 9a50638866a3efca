/*
 * Orders BioSpan objects by where they start in the Editable passed to the constructor.
 */
package app.bud.util

import android.text.Editable
import android.text.Spannable
import java.util.Comparator
import bio.span.BioSpan
class SpanStartComparator<T> constructor(editable: Editable) : Comparator<Any?> {

    private var spannable: Spannable? = null

    init {
        this.spannable = editable as Spannable
    }

    /**
     * Both arguments are cast to BioSpan, so other types throw ClassCastException.
     */
    override fun compare(o1: Any?, o2: Any?): Int {
        var compareValues =
            compareValues(spannable?.getSpanStart(o1 as BioSpan), spannable?.getSpanStart(o2 as BioSpan))
        return compareValues
    }
}
