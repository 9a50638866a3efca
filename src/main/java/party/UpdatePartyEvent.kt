package party

/** Posted on the EventBus when the current party room changed; its chat screen refreshes. */
class UpdatePartyEvent
