package app.haptic

/** Something that plays one haptic tick (ViewHapticPerformer plays it through its view). */
interface HapticPerformer {
    fun performHaptic()
}
