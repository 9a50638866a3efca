package units

/** Text units; AppUtils reads its companion when it packs values. */
class TextUnits {
    companion object
}
