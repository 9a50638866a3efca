package app.party

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class EmitterBuffer<T>() {
    /**
     * Unlimited capacity means producers never suspend when sending to this channel.
     */
    val channel = Channel<T>(Channel.UNLIMITED)
    val buffer = ArrayList<T>()

    /** What is sent to channel, handed on in batches (IntervalFlowBuilder) for as long as it is collected. */
    @Suppress("UNCHECKED_CAST")
    fun messages(): Flow<List<T>> =
        flow<Any?> { IntervalFlowBuilder(this@EmitterBuffer as EmitterBuffer<Any?>).collect(this) } as Flow<List<T>>
}
