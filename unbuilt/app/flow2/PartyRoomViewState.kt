/*
 * Declares a class that inherits all behavior from DefaultPartyApiImpl without adding members.
 */
package app.flow2

import party.api.DefaultPartyApiImpl

class PartyRoomViewState : DefaultPartyApiImpl()
