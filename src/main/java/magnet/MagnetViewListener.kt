package magnet

/** Told when the user taps a FloatingMagnetView (a press shorter than 150 ms). */
interface MagnetViewListener {
    fun onMagnetClick()
}
