package app.arrays

/**
 * Creates an array of the given capacity whose slots are all null.
 */
@Suppress("UNCHECKED_CAST")
internal inline fun <E> newArray(capacity: Int): Array<E> {
    if (capacity < 0) throw IllegalArgumentException("capacity must be non-negative.")
    // The cast is unchecked; every slot starts null whatever E is.
    return arrayOfNulls<Any?>(capacity) as Array<E>
}

/**
 * Sets the slots from start (inclusive) to end (exclusive) to null.
 */
internal inline fun fillNulls(start: Int, end: Int, array: Array<Any?>) {
    // An end not above start changes nothing; out-of-range indices throw.
    for (i in start until end) {
        array[i] = null
    }
}
