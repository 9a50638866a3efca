package party

/** Posted once a party room has been followed or unfollowed (FollowPartyResultHandler). */
class FollowStateEvent
