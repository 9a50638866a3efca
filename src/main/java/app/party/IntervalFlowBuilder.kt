package app.party

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Batches items from the channel and emits them as lists, at most once per 500 ms idle pause.
 */
class IntervalFlowBuilder(private val emitter: EmitterBuffer<Any?>) {
    suspend fun collect(collector: FlowCollector<Any?>) {
        val list = emitter.buffer
        // Drain the channel into the buffer; once it is empty, emit the batch and wait.
        while (true) {
            // Receiving only when non-empty keeps the loop from suspending inside receive, so
            // pending items still flush.
            if (emitter.channel.isEmpty) {
                if (list.isNotEmpty()) {
                    collector.emit(list.toList())
                    list.clear()
                }
                delay(500)
            }else{
                list.add(emitter.channel.receive())
            }


        }
    }
}
