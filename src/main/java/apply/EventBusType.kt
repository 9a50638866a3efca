package apply

/**
 * The verification screens' sticky EventBus events.
 */
enum class EventBusType {
    APPLY_VERIFICATION
}
