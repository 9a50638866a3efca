package condition

/**
 * Whether a verification condition is met, shared between the screen that checks it and the
 * apply button's listener.
 */
class ConditionState {
    var satisfied: Boolean = false
}
