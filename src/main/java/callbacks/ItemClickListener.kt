package callbacks

/**
 * The item-click callback a bud list adapter is built with. It declares nothing of its own: the
 * adapter only holds it, and the screens pass their own callback objects as it.
 */
interface ItemClickListener
