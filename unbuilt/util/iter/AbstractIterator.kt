/*
 * Base iterator where subclasses supply elements lazily through computeNext, which stores
 * nextValue and sets state to Ready, or sets Done at the end.
 */
package util.iter

/**
 * 抽象迭代器
 */
abstract class AbstractIterator<T> : Iterator<T> {
    var state = State.NotReady
    var nextValue: T? = null

    abstract fun computeNext()

    override fun hasNext(): Boolean {
        // A computeNext that threw or left the state alone leaves Failed behind, so any later call
        // throws IllegalArgumentException.
        require(state != State.Failed)
        return when (state) {
            State.Done -> false
            State.Ready -> true
            else -> {
                // computeNext 未设置为 Ready 时保持失败状态
                state = State.Failed
                computeNext()
                state == State.Ready
            }
        }
    }

    override fun next(): T {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        // Going back to NotReady makes the next hasNext call compute a fresh element.
        state = State.NotReady
        @Suppress("UNCHECKED_CAST")
        return nextValue as T
    }
}
