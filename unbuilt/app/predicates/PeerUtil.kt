package app.predicates

import app.geometry.Distances
import app.peer.PeerInfo
import app.peer.PeerTags
import app.peer.TagKeys
import kotlin.math.abs

/**
 * Sums the absolute offsets between each pair of neighbouring peers and checks
 * whether the horizontal total is larger than the vertical one
 */
fun hasCloseNeighbors(peers: ArrayList<PeerInfo>): Boolean {
    // Fewer than two peers have no neighbouring pair, so the check passes.
    if (peers.size < 2) return true

    val distances = peers.zipWithNext { peerA, peerB ->
        val positionA = peerA.geometry().position()
        val positionB = peerB.geometry().position()
        val xDiff = abs(positionA.x - positionB.x)
        val yDiff = abs(positionA.y - positionB.y)
        Distances.pack(xDiff, yDiff)
    }

    // The list holds at least one pair here, so reduce never sees an empty list.
    val total = distances.reduce { sum, distance -> sum.plus(distance) }
    // Passes only when the summed vertical offset is strictly smaller than the horizontal one;
    // equal totals fail.
    return total.y < total.x
}

/**
 * Check if either of the two track tags is set on the peer
 */
fun PeerInfo.isAudioActive(): Boolean {
    return PeerTags.get(tags(), TagKeys.AUDIO_TRACK) != null ||
           PeerTags.get(tags(), TagKeys.VIDEO_TRACK) != null
}
