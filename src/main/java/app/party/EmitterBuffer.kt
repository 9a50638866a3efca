package app.party

import kotlinx.coroutines.channels.Channel

class EmitterBuffer<T>() {
    /**
     * Unlimited capacity means producers never suspend when sending to this channel.
     */
    val channel = Channel<T>(Channel.UNLIMITED)
    val buffer = ArrayList<T>()
}
