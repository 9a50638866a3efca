/*
 * Wraps an Iterable as a Sequence that hands out the source's own iterator.
 */
package util.iter

import kotlin.sequences.Sequence

internal class IterableSequence<T>(private val source: Iterable<T>) : Sequence<T> {
    override fun iterator(): Iterator<T> = source.iterator()
}
